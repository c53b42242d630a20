// Stand-in for the content SDK's widget (com.bytedance.sdk.dp): the feed's fragment and its release.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}
