/*
 * Shows a color picker dialog whose buttons each apply one color to a part of a CustomView. Before
 * it is shown, the caller sets the target view with setCW, an int passed through as name, the part
 * selector id, and optionally setColor to hide some colors. onCreateDialog inflates the layout,
 * looks up the ten buttons and hides the disabled ones; onCreateView then attaches to each button
 * a listener that calls the CustomView setter chosen by id with name and that color's string, then
 * dismisses the dialog.
 */
package com.FF.screenmate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class CustomPickDialog extends DialogFragment {

	LayoutInflater inflater;
	View view;

	Button black_btn, blue_btn, dbrown_btn, green_btn, lbrown_btn, pink_btn,
			purple_btn, red_btn, white_btn, yellow_btn;

	/**
	 * name is forwarded unchanged as the first argument of every setter; id picks the setter, 1 to
	 * 7, and any other value applies nothing.
	 */
	int name,
		id;
	/**
	 * All colors start enabled, so every button stays visible unless setColor turns some off
	 * before onCreateDialog runs.
	 */
	boolean black = true, blue = true, dbrown = true, green = true,
			lbrown = true, pink = true, purple = true, red = true,
			white = true, yellow = true;

	CustomView cw;

	public void setCW(CustomView cw) {
		this.cw = cw;
	}
	
	public void setName (int name){
		this.name = name;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public void dismiss() {
		super.dismiss();

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Pick a color");
		
		// Inflated with a null parent because the AlertDialog builder, not a container, hosts the
		// view.
		view = getActivity().getLayoutInflater().inflate(R.layout.colorpick_dialog, null);

		black_btn = (Button) view.findViewById(R.id.btn_black);
		blue_btn = (Button) view.findViewById(R.id.btn_blue);
		dbrown_btn = (Button) view.findViewById(R.id.btn_brown);
		green_btn = (Button) view.findViewById(R.id.btn_green);
		lbrown_btn = (Button) view.findViewById(R.id.btn_orange);
		pink_btn = (Button) view.findViewById(R.id.btn_pink);
		purple_btn = (Button) view.findViewById(R.id.btn_purple);
		red_btn = (Button) view.findViewById(R.id.btn_red);
		white_btn = (Button) view.findViewById(R.id.btn_white);
		yellow_btn = (Button) view.findViewById(R.id.btn_yellow);
		// Visibility is applied only here, right after the buttons are found; calling setColor
		// after the dialog exists does not change the shown buttons.
		color();


		builder.setView(view);
		return builder.create();

	}

	/**
	 * Parameter order follows the button order in onCreateDialog; false hides that color.
	 */
	public void setColor(boolean black, boolean blue, boolean dbrown,
			boolean green, boolean lbrown, boolean pink, boolean purple,
			boolean red, boolean white, boolean yellow) {
		this.black = black;
		this.blue = blue;
		this.dbrown = dbrown;
		this.green = green;
		this.lbrown = lbrown;
		this.pink = pink;
		this.purple = purple;
		this.red = red;
		this.white = white;
		this.yellow = yellow;
		
	}

	/**
	 * GONE takes a disabled button out of the layout, so the remaining ones close up instead of
	 * leaving gaps.
	 */
	private void color() {
		if (!black) { black_btn.setVisibility(View.GONE); }
		
		if (!blue) { blue_btn.setVisibility(View.GONE);}
		
		if (!dbrown) { dbrown_btn.setVisibility(View.GONE); }
		
		if (!green) { green_btn.setVisibility(View.GONE);}
		
		if (!lbrown) {lbrown_btn.setVisibility(View.GONE); }
		
		if (!pink) { pink_btn.setVisibility(View.GONE);}
		
		if (!purple) { purple_btn.setVisibility(View.GONE);}
		
		if (!red) { red_btn.setVisibility(View.GONE);}
		
		if (!white) { white_btn.setVisibility(View.GONE);}
		
		if (!yellow) { yellow_btn.setVisibility(View.GONE); }
		
	}

	/**
	 * Needs the buttons assigned by onCreateDialog, otherwise each setOnClickListener call throws
	 * a NullPointerException. The super call returns no view, so the dialog keeps the content set
	 * on the AlertDialog builder.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// id maps to the part being colored: 1 setVestito, 2 setCapelli, 3 setHairop, 4 setBangs,
		// 5 setAccessorio, 6 setCappello, 7 setCoda; cw must have been given through setCW, or the
		// call throws a NullPointerException.
		black_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "black");
				break;
				case 2: cw.setCapelli(name, "black");
				break;
				case 3: cw.setHairop(name, "black");
				break;
				case 4: cw.setBangs(name, "black");
				break;
				case 5: cw.setAccessorio(name, "black");
				break;	
				case 6: cw.setCappello(name, "black");
				break;
				case 7: cw.setCoda(name, "black");
				break;
				default: 	
				}
				// Runs even when id matched no case, so the dialog closes without any change.
				dismiss();
				
			}
		});
		
		// Same id mapping as the black button; only the color string differs.
		blue_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "blue");
				break;
				case 2: cw.setCapelli(name, "blue");
				break;
				case 3: cw.setHairop(name, "blue");
				break;
				case 4: cw.setBangs(name, "blue");
				break;
				case 5: cw.setAccessorio(name, "blue");
				break;	
				case 6: cw.setCappello(name, "blue");
				break;
				case 7: cw.setCoda(name, "blue");
				break;
				default: 	
				}
				dismiss();
				
			}
			
		});
		
		// This button is the view with id btn_brown and sends "dbrown".
		dbrown_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "dbrown");
				break;
				case 2: cw.setCapelli(name, "dbrown");
				break;
				case 3: cw.setHairop(name, "dbrown");
				break;
				case 4: cw.setBangs(name, "dbrown");
				break;
				case 5: cw.setAccessorio(name, "dbrown");
				break;	
				case 6: cw.setCappello(name, "dbrown");
				break;
				case 7: cw.setCoda(name, "dbrown");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		green_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "green");
				break;
				case 2: cw.setCapelli(name, "green");
				break;
				case 3: cw.setHairop(name, "green");
				break;
				case 4: cw.setBangs(name, "green");
				break;
				case 5: cw.setAccessorio(name, "green");
				break;	
				case 6: cw.setCappello(name, "green");
				break;
				case 7: cw.setCoda(name, "green");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		// Bound to the btn_orange view, this button sends the string "lbrown" to the setters.
		lbrown_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "lbrown");
				break;
				case 2: cw.setCapelli(name, "lbrown");
				break;
				case 3: cw.setHairop(name, "lbrown");
				break;
				case 4: cw.setBangs(name, "lbrown");
				break;
				case 5: cw.setAccessorio(name, "lbrown");
				break;	
				case 6: cw.setCappello(name, "lbrown");
				break;
				case 7: cw.setCoda(name, "lbrown");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		pink_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "pink");
				break;
				case 2: cw.setCapelli(name, "pink");
				break;
				case 3: cw.setHairop(name, "pink");
				break;
				case 4: cw.setBangs(name, "pink");
				break;
				case 5: cw.setAccessorio(name, "pink");
				break;	
				case 6: cw.setCappello(name, "pink");
				break;
				case 7: cw.setCoda(name, "pink");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		purple_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "purple");
				break;
				case 2: cw.setCapelli(name, "purple");
				break;
				case 3: cw.setHairop(name, "purple");
				break;
				case 4: cw.setBangs(name, "purple");
				break;
				case 5: cw.setAccessorio(name, "purple");
				break;	
				case 6: cw.setCappello(name, "purple");
				break;
				case 7: cw.setCoda(name, "purple");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		red_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "red");
				break;
				case 2: cw.setCapelli(name, "red");
				break;
				case 3: cw.setHairop(name, "red");
				break;
				case 4: cw.setBangs(name, "red");
				break;
				case 5: cw.setAccessorio(name, "red");
				break;	
				case 6: cw.setCappello(name, "red");
				break;
				case 7: cw.setCoda(name, "red");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		white_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "white");
				break;
				case 2: cw.setCapelli(name, "white");
				break;
				case 3: cw.setHairop(name, "white");
				break;
				case 4: cw.setBangs(name, "white");
				break;
				case 5: cw.setAccessorio(name, "white");
				break;	
				case 6: cw.setCappello(name, "white");
				break;
				case 7: cw.setCoda(name, "white");
				break;
				default: 	
				}
				dismiss();
				
			}
		});
		
		// Last of the ten listeners; a new color needs its own button field, flag, setColor
		// parameter, lookup, color() check and a listener like this one.
		yellow_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (id) {
				case 1: cw.setVestito(name, "yellow");
				break;
				case 2: cw.setCapelli(name, "yellow");
				break;
				case 3: cw.setHairop(name, "yellow");
				break;
				case 4: cw.setBangs(name, "yellow");
				break;
				case 5: cw.setAccessorio(name, "yellow");
				break;	
				case 6: cw.setCappello(name, "yellow");
				break;
				case 7: cw.setCoda(name, "yellow");
				break;
				default: 	
				}
				dismiss();
				
			}
		});

		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
