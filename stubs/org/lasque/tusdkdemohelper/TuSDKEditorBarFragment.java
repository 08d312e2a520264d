// Stand-in for TuSDK's editor bar (vendor demo code, not served): the panel under the live picture where the anchor
// picks a filter, a sticker, skin smoothing or face shaping. The filter panel shows the filter codes it was given as a
// row of words; picking one switches the filter engine to it. The stand-in renderer has no stickers, skin or
// face-shaping effects, so those panels stay empty.
package org.lasque.tusdkdemohelper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.lasque.tusdk.api.engine.TuSdkFilterEngine;

public class TuSDKEditorBarFragment extends Fragment implements TuSdkFilterEngine.TuSdkMediaEffectDelegate {
    private static final String ARG_FILTERS = "filters";
    private static final String ARG_STICKERS = "stickers";

    private TuSdkFilterEngine filterEngine;
    private HorizontalScrollView panel;
    private LinearLayout items;
    private String[] pending;

    public static TuSDKEditorBarFragment newInstance(String[] filterCodes, String[] stickerCodes) {
        TuSDKEditorBarFragment fragment = new TuSDKEditorBarFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_FILTERS, filterCodes);
        args.putStringArray(ARG_STICKERS, stickerCodes);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFilterEngine(TuSdkFilterEngine engine) {
        filterEngine = engine;
    }

    public TuSdkFilterEngine.TuSdkMediaEffectDelegate getMediaEffectDelegate() {
        return this;
    }

    @Override
    public void onEngineReleased(TuSdkFilterEngine engine) {
        if (filterEngine == engine) {
            filterEngine = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        panel = new HorizontalScrollView(inflater.getContext());
        panel.setBackgroundColor(Color.argb(160, 0, 0, 0));
        items = new LinearLayout(inflater.getContext());
        items.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(items);
        show(pending);
        return panel;
    }

    public void openFilter() {
        show(codes(ARG_FILTERS));
    }

    public void openSticker() {
        // With null, show() hides the panel rather than opening a sticker list.
        show(null);
    }

    public void openSkin() {
        show(null);
    }

    public void openPlastic() {
        show(null);
    }

    private String[] codes(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getStringArray(key);
    }

    /** Fills the panel with the codes and shows it, or hides it when there are none. */
    private void show(String[] codes) {
        pending = codes;
        if (panel == null) {
            return;
        }
        items.removeAllViews();
        panel.setVisibility(codes == null || codes.length == 0 ? View.GONE : View.VISIBLE);
        if (codes == null) {
            return;
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (final String code : codes) {
            TextView item = new TextView(panel.getContext());
            item.setText(code);
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterEngine != null) {
                        filterEngine.switchFilter(code);
                    }
                }
            });
            items.addView(item);
        }
    }
}
