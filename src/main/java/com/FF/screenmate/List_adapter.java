/*
 * Builds one row per Oggettolista for a clothing list: the row shows the item's bitmap and one
 * button whose action depends on the item's flags. For items with one set, the button opens
 * MainActivity's unlock dialog while the item is locked. Once such an item is unlocked, the button
 * applies a fixed dress or hat colour through CustomView. Other items open a CustomPickDialog
 * loaded with the item's colour flags, name and id.
 */
package com.FF.screenmate;

import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

/**
 *@desc ListAdapter class made for the list inside the "dress Dragon".
 *Setup each view by setting the picture and the colors button.
 *It also check if the item with the color is locked or unlocked 
 *
 *@see ArrayAdapter
 */
public class List_adapter extends ArrayAdapter<Oggettolista> {
	
	CustomView cw;
	Context context;
	FragmentManager fragmentManager;
	
	public List_adapter(Context context, int textViewResourceId, List<Oggettolista> items, CustomView cw, FragmentManager fragmentManager) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.cw = cw;
	}

	/**
	 * @see android.widget.ArrayAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes rows unclickable as list items, so only each
		// row's button reacts.
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// One dialog per row, so each button opens the picker with its own item's colours.
		final CustomPickDialog pick_dialog = new CustomPickDialog();
		
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		View v = vi.inflate(R.layout.row, null);

		final Oggettolista oggettolista = getItem(position);
	    ImageView image = (ImageView) v.findViewById(R.id.imageView2);
	    image.setImageBitmap( oggettolista.getBitmap());
	    Button btn1 = (Button)v.findViewById(R.id.button);
	    
	    pick_dialog.setColor( oggettolista.black,
	    						oggettolista.blue,
	    						oggettolista.dbrown,
	    						oggettolista.green,
	    						oggettolista.lbrown,
	    						oggettolista.pink,
	    						oggettolista.purple,
	    						oggettolista.red,
	    						oggettolista.white,
	    						oggettolista.yellow);
	    
	    if(oggettolista.one){
	    	if(!oggettolista.unlk){
	    		btn1.setText("LOCKED");
	    		btn1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
			    		oggettolista.main.UnlockDialog(oggettolista.unlk_id);

					}
				});
	    	}
	    	else {
	    		// The unlock id picks what the button applies: 1 and 2 set the dress in red, 3 the
	    		// hat in red and 4 the hat in black. Any other id leaves the button with no
	    		// listener.
	    		switch(oggettolista.unlk_id){
	    			case 1:
					    btn1.setOnClickListener(new View.OnClickListener() {
						    
							@Override
							public void onClick(View v) {
								cw.setVestito(oggettolista.name, "red");					
							}
					
						});
					    
						break;
	    			case 2:
					    btn1.setOnClickListener(new View.OnClickListener() {
						    
							@Override
							public void onClick(View v) {
								cw.setVestito(oggettolista.name, "red");					
							}
					
						});
						break;
	    			case 3:
					    btn1.setOnClickListener(new View.OnClickListener() {
						  @Override
							public void onClick(View v) {
								cw.setCappello(oggettolista.name, "red");					
							}
					
						});
						break;
	    			case 4:
					    btn1.setOnClickListener(new View.OnClickListener() {
						    @Override
							public void onClick(View v) {
								cw.setCappello(oggettolista.name, "black");					
							}
					
						});
						break;
	    		}
	    	}
	    }
	    	
	    else {
			btn1.setOnClickListener(new View.OnClickListener() {

			    
						@Override
						public void onClick(View v) {
							// The dialog receives the view, name and id only on click, just before
							// it is shown under the "Pick a color" tag.
							pick_dialog.setCW( cw);
							pick_dialog.setName( oggettolista.getName());
							pick_dialog.setId( oggettolista.getId());
							pick_dialog.show( fragmentManager, "Pick a color");
						}
			
					});
		}
		

			    
		return v;

		
		
		
	}
	
	
	
	
	}
