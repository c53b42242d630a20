package com.dalnora.pack.fragment.video;

/**
 * The video feed chosen by videoSdkType "s1": the same draw feed as CsjVideoFragment, reported
 * under its own page id.
 */
public class KsVideoFragment extends CsjVideoFragment {

    @Override
    protected String getPageId() {
        return "p_ks_video";
    }
}
