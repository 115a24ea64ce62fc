/*
 * Shows a colour swatch with approve and reject buttons, and turns taps on them into EventBus
 * posts. A swatch tap posts a ColorChangeEvent with the current colour, and approve or reject
 * posts a DrawCompleteEvent with true or false. The bus is injected in onAttach. The colour lives
 * in a field and is painted onto the swatch whenever a view exists.
 */
package com.belnonia.orpheus.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.event.ColorChangeEvent;
import com.belnonia.orpheus.event.DrawCompleteEvent;

import org.greenrobot.eventbus.EventBus;

public class DrawControlFragment extends Fragment {
    @NonNull
    public static final String TAG = "DRAW_CONTROL";

    protected EventBus eventBus;

    /**
     * Starts transparent. setColorOne may change it before the view exists, and onActivityCreated
     * paints whatever value the field holds at that moment.
     */
    private int colorOne = Color.TRANSPARENT;

    /**
     * Paints the view with the given id. When getView() returns null or the id is not in the
     * layout, the NullPointerException is caught and nothing happens, so callers may use it at any
     * point in the lifecycle.
     */
    private void safeSetColor(int id, int color) {
        try {
            getView().findViewById(id).setBackgroundColor(color);
        } catch (NullPointerException e) {
        }
    }

    public int getColorOne() {
        return colorOne;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This local shares the field's name and shadows it, so the stored int below has to be
        // read as this.colorOne.
        final View colorOne = getView().findViewById(R.id.color_one);

        ImageButton approve = getView().findViewById(R.id.approve);
        ImageButton reject = getView().findViewById(R.id.reject);

        safeSetColor(R.id.color_one, this.colorOne);

        // getColorOne() is read when the tap happens, so the event carries the latest colour
        // passed to setColorOne, not the colour at setup.
        colorOne.setOnClickListener(v -> eventBus.post(new ColorChangeEvent(getColorOne())));
        approve.setOnClickListener(v -> eventBus.post(new DrawCompleteEvent(true)));
        reject.setOnClickListener(v -> eventBus.post(new DrawCompleteEvent(false)));
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so eventBus is already set when onActivityCreated
        // later attaches the listeners that post to it.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_control, container, false);
    }

    /**
     * The colour is stored first, so it is kept even when no view exists yet and safeSetColor does
     * nothing.
     */
    public void setColorOne(int color) {
        this.colorOne = color;
        safeSetColor(R.id.color_one, color);
    }
}
