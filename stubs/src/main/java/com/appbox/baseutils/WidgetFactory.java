// Stand-in for the in-house appbox widget factory: builds the content SDK's draw feed widget.
package com.appbox.baseutils;

import com.bytedance.sdk.dp.DPDrawWidget;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

public class WidgetFactory {

    private static final WidgetFactory INSTANCE = new WidgetFactory();

    public static WidgetFactory getInstance() {
        return INSTANCE;
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return new DPDrawWidget(params);
    }
}
