/*
 * Fetches scrolling messages from a server and slides each one as a child view across the screen
 * on one of four lanes. It also slides one-off win messages passed to showWinMessage. loadMessages
 * posts the request; on a code-1 reply it inflates one view per entry into itemViews and calls
 * startScroll, which schedules one handler message per view. The handler starts a linear
 * translation for the view a message names. When that ends the view is removed, and once no
 * children remain while running is true, loadMessages runs again. So the cycle repeats until reset
 * clears running and cancels the animations.
 */
package com.dalnora.pack.view;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.R;
import com.dalnora.pack.fragment.video.entity.ScrollMsgEntity;
import com.dalnora.pack.message.BarrageMessageEvent;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class BarrageView extends RelativeLayout {
    // 是否轮播中
    private boolean running = false;
    // lane指弹幕的显示在第几排，这里分为四排
    private int laneCount = 4;
    // 每条轨道的弹幕时间是一样的，这里是轨道移动的时间时长
    private int[] durations = {9000};
    private int[] firstDurations = {6000};
    // 项目是一移动就发射一条弹幕。这里表示的就是这个时间间隔。6秒
    private int delayStep = 6000;
    //每条轨道(lane)的上边距。四排的距离间隔
    private int laneMargins[] = {100, 300, 150, 200};
    // 弹幕移动方向,默认为从右向左
    private XCDirection direction = XCDirection.FROM_RIGHT_TO_LEFT;
    //弹幕的item数据
    private List<ScrollMsgEntity.DataBean> dataList;
    /**
     * Views of the latest fetched batch; a view's position here is the msg.what that starts it and
     * the message id that reset removes.
     */
    private List<View> itemViews;
    /**
     * Holds only the newest win-message view, which is the one reset cancels and removes;
     * showWinMessage clears it before each add.
     */
    private List<View> eventViews;

    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. initLists must run before any fetch or message, since it reads
     * the screen width and creates the lists and Random they use.
     */
    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLists();
    }

    /**
     * msg.what is either an index into itemViews or -1 for an event view, which the message carries
     * in msg.obj. Each message starts one linear translation of that view.
     */
    private Handler handler = new Handler() {// 处理消息,从右至左或者从左至右移动弹幕
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final int index = msg.what;
            final View eventView = (View) msg.obj;

            if (index == -1) {//事件消息
                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {
                    // The view moves its own width plus the screen width, so from a start at x =
                    // screenWidth (see onLayout) it ends exactly past the left edge; e.g. screen
                    // 1080 and width 600 give a shift of -1680.
                    animator = eventView.animate().translationXBy(-(screenWidth + eventView.getWidth()));
                } else {
                    animator = eventView.animate().translationXBy(screenWidth + eventView.getWidth());
                }
            } else {//正常滚动消息

                // A view that has not been measured yet reports width 0, so 800 px is used as its
                // width in that case.
                int itemWidth = 800;
                if (itemViews.get(index).getWidth() != 0) {
                    itemWidth = itemViews.get(index).getWidth();
                }
                //根据移动方向,具体操作animate的X轴偏移量
                if (direction == XCDirection.FROM_RIGHT_TO_LEFT) {
                    animator = itemViews.get(index).animate().translationXBy(-(screenWidth + itemWidth));
                } else {
                    animator = itemViews.get(index).animate().translationXBy(screenWidth + itemWidth);
                }
            }

            //每条轨道移动的时间
            int durationIndex = new Random(System.currentTimeMillis()).nextInt(100) % durations.length;
            // With one entry in durations the index is always 0, so every scroll lasts 9000 ms at
            // constant speed; more entries would be picked by a Random seeded from the clock.
            animator.setDuration(durations[durationIndex]);
            animator.setInterpolator(new LinearInterpolator());
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (index == -1) {
                        removeView(eventView);
                        eventView.clearAnimation();
                    } else {
                        removeView(itemViews.get(index));
                        itemViews.get(index).clearAnimation();
                    }
                    //循环启动
                    if (getChildCount() == 0) {
                        // Refetch only after every item and event view has finished and been
                        // removed, and only if reset has not cleared running. A failed fetch, or
                        // one with no items, leaves the view idle until loadMessages is called
                        // again.
                        if (isRunning()) {
                            loadMessages();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    };
    /**
     * Display width in pixels, read once at construction; it sets both the off-screen start in
     * onLayout and the travel distance in the handler.
     */
    private int screenWidth;
    /**
     * Holds the animator of the most recently handled message; each message replaces it before
     * setting duration and listener.
     */
    ViewPropertyAnimator animator;

    public enum XCAction {// 动作状态 显示/消失
        SHOW, HIDE;
    }

    public enum XCDirection {// 滚动方向,左到右,右到左
        FROM_RIGHT_TO_LEFT, FORM_LEFT_TO_RIGHT;
    }

    // 获取屏幕的宽度
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private void initLists() {
        screenWidth = getScreenWidth();

        itemViews = new ArrayList<>();
        eventViews = new ArrayList<>();

        random = new Random();
    }

    /**
     * Used for lane picking in addMessageView and showWinMessage.
     */
    private Random random;


    /**
     * Fades the whole barrage in over 1000 ms or out over 400 ms. Visibility is set only when the
     * fade ends, so a HIDE keeps the view visible until then.
     */
    private void animateVisibility(XCAction action) {// 执行显示或隐藏动画
        AlphaAnimation anim;

        if (action == XCAction.HIDE) {
            anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(400);
        } else {
            anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
        }

        startAnimation(anim);

        //动画结束后根据动作设置view的可见状态
        anim.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(action == XCAction.HIDE ? GONE : VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 摆放子元素位置(即摆放一个弹幕单位)
     *
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent lays the children out first; the loop below then overrides that placement.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            // Views created here keep the default leftMargin of 0, so each one is placed fully
            // off-screen on the side it enters from, at its lane's topMargin. Translation is
            // applied on top of the layout position, so a re-layout mid-scroll does not reset its
            // progress.
            if (params.leftMargin <= 0) {
                if (direction == XCDirection.FORM_LEFT_TO_RIGHT) {
                    view.layout(-view.getMeasuredWidth(),
                            params.topMargin,
                            0,
                            params.topMargin + view.getMeasuredHeight());
                } else {
                    view.layout(screenWidth,
                            params.topMargin,
                            screenWidth + view.getMeasuredWidth(),
                            params.topMargin + view.getMeasuredHeight());
                }
            }
        }
    }

    // 设置弹幕的滚动方向,左到右,右到左
    public void setDirection(XCDirection direction) {
        // Not stored per view: onLayout and the handler read the current value each time they run.
        this.direction = direction;
    }

    public void loadMessages() {
        // With no network the fetch is skipped and nothing reschedules it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        RetrofitHttpManager.post("http://service.example/game/scroll_msg")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.printStackTrace(e);
                        LogUtil.debug("BarrageView", "onError question=e " + e);
                    }

                    @Override
                    public void onSuccess(Object s) {
                        handleScrollMessages((String) s);
                    }
                    public void handleScrollMessages(String info) {
                        super.onSuccess(info);
                        LogUtil.debug("BarrageView", "scroll info" + info);
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            int code = jsonObject.optInt("code");
                            // Any other code, or a parse error caught below, leaves itemViews as
                            // it was and does not start scrolling.
                            if (code == 1) {
                                ScrollMsgEntity scrollMsgEntity = GsonUtils.getGson().fromJson(info, ScrollMsgEntity.class);
                                List<ScrollMsgEntity.DataBean> list = scrollMsgEntity.getData();
                                dataList = list;
                                // Clearing the list makes handler indices from now on refer to
                                // this batch's views only.
                                itemViews.clear();
                                for (int i = 0; i < list.size(); i++){
                                    addMessageView(i, list.get(i));
                                }
                                // startScroll schedules messages only while firstRun is true;
                                // without this it would only fade the view in.
                                firstRun = true;
                                startScroll();
                            }
                        } catch (Exception e) {
                            LogUtil.logError("BarrageView", e);
                        }
                    }

                });
    }


    // 开始滚动
    public void startScroll() {
        // 滚动时开启View显示动画
        animateVisibility(XCAction.SHOW);

        // Message i is delayed by delayStep * i, with the first at 500 ms instead of 0; with
        // delayStep 6000, three items start at 500, 6000 and 12000 ms.
        if (firstRun) {
            for (int i = 0; i < itemViews.size(); i++) {// 首次启动时,按固定间隔依次发射各条弹幕
                handler.sendEmptyMessageDelayed(i, i == 0 ? 500 : delayStep * i);
            }
            // Cleared so a second startScroll does not schedule the same views twice; a successful
            // fetch and reset set it again.
            firstRun = false;
        }
        // The end-of-animation refetch checks this flag.
        running = true;
    }

    private Context context;

    //添加消息item view
    public void addMessageView(int i, ScrollMsgEntity.DataBean dataBean) {
        View view = View.inflate(getContext(), R.layout.barrage_view, null);
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        // The description is parsed as HTML, so tags such as font in it style the text.
        tvInfo.setText(Html.fromHtml(dataBean.getDec()));
        String headUrl = dataBean.getHead();
        ImageLoader.loadImage(imgIcon, headUrl, R.drawable.avatar_default);
        // 随机选择一条与上一条不同的轨道
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int lane;
        // Redraws until the lane differs from the previous one, so two consecutive messages never
        // share a lane. lastLane starts at 0, so the first message after construction never uses
        // lane 0.
        do{
            lane = random.nextInt(100) % laneCount;
        }while (lane == lastLane);

        // Lane index selects a top margin, e.g. lane 1 gives 300 px.
        lp.topMargin = laneMargins[lane];
        lastLane = lane;

        view.setLayoutParams(lp);
        view.setPadding(40, 2, 40, 2);
        // Added at once, so onLayout places it off-screen; it moves only when its scheduled
        // message arrives.
        addView(view);
        itemViews.add(view);
    }

    /**
     * Lane of the most recent addMessageView view; showWinMessage neither reads nor updates it.
     */
    int lastLane = 0;
    /**
     * True means the next startScroll schedules every item view; set at construction, by each
     * successful fetch and by reset.
     */
    boolean firstRun = true;


    public void showWinMessage(BarrageMessageEvent winMsg){
        View view = View.inflate(getContext(), R.layout.barrage_view, null);
        ImageView imgIcon = view.findViewById(R.id.img_icon);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        // Builds coloured HTML from the event's name, withType and cash_num, with 元 after the
        // amount.
        tvInfo.setText(Html.fromHtml("<font color=\'#FFFFFF\'>恭喜</font><font color=\'#FB316A\'>" + winMsg.name + "</font><font color=\'#FFFFFF\'>" + winMsg.withType + "</font><font color=\'#FB316A\'>" + winMsg.cash_num + "元</font>"));
        String headUrl = winMsg.headImg;
        ImageLoader.loadImage(imgIcon, headUrl, R.drawable.avatar_default);
        // 随机选择轨道
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // No repeat check here, so the lane may match the last scrolling message's lane.
        int lane = random.nextInt(100) % laneCount;

        lp.topMargin = laneMargins[lane];
        view.setLayoutParams(lp);
        view.setPadding(40, 2, 40, 2);
        addView(view);

        eventViews.clear();
        eventViews.add(view);
        // Message -1 carries the view in obj; after 1500 ms the handler starts it, reading its
        // width at that time.
        handler.sendMessageDelayed(handler.obtainMessage(-1, view), 1500);
    }

    public boolean isRunning() {
        return running;
    }

    public void reset(){
        // Cleared first: cancelling a scroll ends it, and an end seen while running fetches again.
        running = false;
        // Hidden at once, without the fade animateVisibility would run.
        this.setVisibility(GONE);
        // Cancelling a started property animation also runs its end listener, which removes the
        // view; since running is already false, no fetch follows.
        for (int i = 0; i < itemViews.size(); i++){
            ViewPropertyAnimator animator = itemViews.get(i).animate();
            if (animator != null){
                animator.cancel();
            }
            Animation animation = itemViews.get(i).getAnimation();
            if (animation != null){
                animation.cancel();
            }
            itemViews.get(i).clearAnimation();
            this.removeView(itemViews.get(i));
            // Pending start messages use the item's index as what, so this also stops items that
            // have not begun to move.
            handler.removeMessages(i);
        }

        for (int i = 0; i < eventViews.size(); i++){
            ViewPropertyAnimator animator = eventViews.get(i).animate();
            if (animator != null){
                animator.cancel();
            }
            Animation animation = eventViews.get(i).getAnimation();
            if (animation != null){
                animation.cancel();
            }
            eventViews.get(i).clearAnimation();
            this.removeView(eventViews.get(i));
        }


        // Lets the next startScroll schedule every item again.
        firstRun = true;
    }
}
