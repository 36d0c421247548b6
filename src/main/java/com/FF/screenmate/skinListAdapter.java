/*
 * Lists colours as rows, each with a swatch and a button; the button copies that row's rgb values
 * into the red, green and blue controls of the object's main field through setProgress.
 */
package com.FF.screenmate;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

public class skinListAdapter extends ArrayAdapter<Oggettolista>  {
    Context context;
    CustomPickDialog pick_dialog = new CustomPickDialog();
    FragmentManager fragmentManager;
    CustomView cw;
    public skinListAdapter(Context context, int resourceId,
                           List<Oggettolista> items, CustomView cw, FragmentManager fm) {
        super(context, resourceId, items);
        this.context = context;
        this.fragmentManager = fm;
        this.cw = cw;
    }

    /**
     * Every row reports itself disabled, so the list ignores row taps and only the button inside
     * each row reacts.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * A new row is inflated on each call without using convertView, and pick_dialog is replaced
     * with a fresh CustomPickDialog each time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        pick_dialog = new CustomPickDialog();
        View mView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row, null);

        final Oggettolista oggettolista = getItem(position);

        ImageView img = (ImageView) mView.findViewById(R.id.imageView2);

        // The swatch is opaque and takes rgb[0], rgb[1] and rgb[2] as red, green and blue.
        img.setBackgroundColor(Color.argb(255,oggettolista.rgb[0],oggettolista.rgb[1],oggettolista.rgb[2]));

        Button btn1 = (Button) mView.findViewById(R.id.button);

        btn1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The captured final oggettolista ties each button to its own row's colour.
                oggettolista.main.red.setProgress(oggettolista.rgb[0]);
                oggettolista.main.green.setProgress(oggettolista.rgb[1]);
                oggettolista.main.blue.setProgress(oggettolista.rgb[2]);
            }
        });

        return mView;
    }
}
