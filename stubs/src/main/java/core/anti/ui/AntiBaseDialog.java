// Stand-in for the private anti-fraud UI library: a dialog that hands each finished touch gesture to its MoveCallBack.
package core.anti.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class AntiBaseDialog extends Dialog {

    private float downX;
    private float downY;
    private long downTime;

    public AntiBaseDialog(Context context) {
        super(context);
    }

    public AntiBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Null means touches are not reported. */
    public AntiBaseActivity.MoveCallBack getMoveCallBack() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            downTime = ev.getEventTime();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            AntiBaseActivity.MoveCallBack callBack = getMoveCallBack();
            if (callBack != null) {
                Map<String, String> params = new HashMap<>();
                params.put("down_x", String.valueOf(downX));
                params.put("down_y", String.valueOf(downY));
                params.put("up_x", String.valueOf(ev.getRawX()));
                params.put("up_y", String.valueOf(ev.getRawY()));
                params.put("duration", String.valueOf(ev.getEventTime() - downTime));
                params.put("pressure", String.valueOf(ev.getPressure()));
                params.put("size", String.valueOf(ev.getSize()));
                params.put("tool_type", String.valueOf(ev.getToolType(0)));
                params.put("page", getClass().getSimpleName());
                callBack.onMove(params);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
