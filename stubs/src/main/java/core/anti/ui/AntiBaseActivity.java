// Stand-in for the private anti-fraud UI library: the activity base; only its touch callback type is used.
package core.anti.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class AntiBaseActivity extends FragmentActivity {

    /** Receives the parameters of one finished touch gesture. */
    public interface MoveCallBack {
        void onMove(Map<String, String> params);
    }
}
