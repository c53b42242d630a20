/*
 * Shows the user's cash balance, a grid of withdrawal tiers and a reward entry, and starts a
 * withdrawal for the selected tier. onCreateView inflates the binding, registers with EventBus and
 * LoginManager and wires the views. refreshData posts a request when the fragment is visible and
 * online, parses the reply into cashEntity, refills cashList and mRewardTaskList and redraws the
 * tip area through setWithTip. selectIndex indexes cashList and is shared by the grid click
 * handler, refreshData, setWithTip and withDraw. Becoming visible, PersonRefreshMessageEvent and
 * account-state changes trigger refreshes, and onDestroyView undoes the registrations.
 */
package com.dalnora.pack.fragment.withdraw;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.appbox.baseutils.ClickFilter;
import com.appbox.baseutils.ContextHolder;
import com.appbox.baseutils.ImageLoader;
import com.appbox.baseutils.LogUtil;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.R;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.databinding.FragmentWithdrawBinding;
import com.dalnora.pack.dialog.AppDialogs;
import com.dalnora.pack.events.EventTracker;
import com.dalnora.pack.fragment.withdraw.adapter.CashingInfoAdapter;
import com.dalnora.pack.fragment.withdraw.adapter.RewardAdapter;
import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.media.AudioPlayer;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.message.PersonRefreshMessageEvent;
import com.dalnora.pack.utils.CashFormatter;
import com.dalnora.pack.utils.DensityUtils;
import com.dalnora.pack.utils.GridSpacingItemDecoration;
import com.dalnora.pack.utils.GuideAnimationUtils;
import com.liquid.adx.sdk.utils.NetworkUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WithDrawFragment extends BaseFragment implements View.OnClickListener, LoginManager.AccountListener {

    private static final String TAG = "WithDrawFragment";
    private FragmentWithdrawBinding binding;

    private Context mContext;
    /**
     * The adapter is built over this same list, so clearing and refilling it and then notifying
     * the adapter redraws the grid.
     */
    private final ArrayList<ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO> cashList = new ArrayList<>();
    /**
     * After each successful refresh this holds exactly one entry, the response's draw object.
     */
    private final ArrayList<ExtraCashEntity.DataDTO.DrawDTO> mRewardTaskList = new ArrayList<>();
    private RewardAdapter rewardAdapter;
    private CashingInfoAdapter mCashingInfoAdapter;
    /**
     * Stays null until the first response with code 1 arrives; setWithTip returns early while it
     * is null.
     */
    private ExtraCashEntity cashEntity;
    /**
     * Formats the progress point with two decimals, e.g. 37.5 becomes "37.50".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Created once in initViews and reused on every setWithTip call to position the two tick
     * images.
     */
    private RelativeLayout.LayoutParams params1, params2;

    /**
     * Starts at 0; refreshData moves it to 1 when the first tier's status is 2.
     */
    private int selectIndex = 0;

    /**
     * Redraws the header from LoginManager's current balance, avatar URL and user ID; it runs at
     * setup and on balance or account updates.
     */
    private void initAccountView() {
        String cash = CashFormatter.formatCash(LoginManager.getInstance().getCashBalance());
        binding.withdrawMoneyNumsTv.setText(cash);
        ImageLoader.load(binding.userImg, LoginManager.getInstance().getHeadImgUrl(),
                R.drawable.avatar_default);
        binding.userId.setText("ID:" + LoginManager.getInstance().getUserId());
    }

    private void initViews() {
        binding.backIv.setOnClickListener(this);
        binding.withdrawSet.setOnClickListener(this);
        binding.withdrawCord.setOnClickListener(this);
        binding.tvCashing.setOnClickListener(this);

        rewardAdapter = new RewardAdapter(
                mRewardTaskList, mContext
        );

        // Scrolling is disabled in both directions so this list never scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        binding.rewardRecyclerview.setLayoutManager(layoutManager);
        binding.rewardRecyclerview.setAdapter(rewardAdapter);

        mCashingInfoAdapter = new CashingInfoAdapter(mContext, cashList);
        // Stores the clicked index, moves the highlight, toggles the guide, redraws the tip for
        // that tier and tracks the chosen amount.
        mCashingInfoAdapter.setOnItemClickListener(selectIndex -> {
            this.selectIndex = selectIndex;
            mCashingInfoAdapter.setSelectedIdx(selectIndex);
            // The guide shows only when the amount parses to exactly 0.3 and the status is 1;
            // refreshData applies the same test to the first tier.
            if (Double.parseDouble(cashList.get(selectIndex).getAmount()) == 0.3
                    && cashList.get(selectIndex).getStatus() == 1) {
                GuideAnimationUtils.showGuide(binding.ivGuideWithdraw);
            } else {
                GuideAnimationUtils.hideGuide(binding.ivGuideWithdraw);
            }
            setWithTip();
            Map<String, String> map = new HashMap<>();
            map.put("amount", cashList.get(selectIndex).getAmount());
            EventTracker.trackEvent("u_click_withdraw_choice", map);
        });
        // Highlights the first tier before any data arrives, matching the initial selectIndex of
        // 0.
        mCashingInfoAdapter.setSelectedIdx(0);
        // Three columns, matching the span count given to the spacing decoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.gridCashing.setLayoutManager(gridLayoutManager);
        binding.gridCashing.setAdapter(mCashingInfoAdapter);
        binding.gridCashing.addItemDecoration(new GridSpacingItemDecoration(3,
                mContext.getResources().getDimensionPixelSize(R.dimen.withdraw_cash_item_spacing),
                true));

        initAccountView();
        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void refreshData() {
        // Refreshing is skipped while hidden; setUserVisibleHint calls this again once the
        // fragment becomes visible.
        if (!getUserVisibleHint()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            set404Visibility(true);
            return;
        }

        // The reply body is cast to String and handled in handleRefreshResult.
        RetrofitHttpManager.post("https://api.example/behaviors/extract_cash_dashboard").execute(new SimpleCallBack() {
            @Override
            public void onError(ApiException e) {
                set404Visibility(true);
                LogUtil.d(TAG, "refreshData onError e=" + e.getMessage());
            }

            @Override
            public void onSuccess(Object t) {
                handleRefreshResult((String) t);
            }

            public void handleRefreshResult(String result) {
                super.onSuccess(result);
                LogUtil.d(TAG, "refreshData onSuccess result=" + result);
                // Any exception during parsing or view updates is logged and passed to
                // set404Visibility(true), leaving the lists in whatever state they had reached.
                try {
                    set404Visibility(false);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // Only code 1 updates the page; any other code shows the reply's message as a
                    // toast when it is non-empty.
                    if (code == 1) {
                        cashEntity = GsonUtils.getGson().fromJson(result, ExtraCashEntity.class);
                        ExtraCashEntity.DataDTO data = cashEntity.getData();
                        if (data != null) {
                            binding.tvLevel.setText("等级：" + data.getLevel());
                            if (!TextUtils.isEmpty(data.getNotice())) {
                                binding.txtCashingNotice.setText(Html.fromHtml(data.getNotice()));
                            }
                            ExtraCashEntity.DataDTO.ExtractCashDTO extract_cash = data.getExtract_cash();
                            cashList.clear();
                            cashList.addAll(extract_cash.getExtract_list());
                            mCashingInfoAdapter.notifyDataSetChanged();

                            mRewardTaskList.clear();
                            mRewardTaskList.add(data.getDraw());
                            rewardAdapter.notifyDataSetChanged();


                            // selectIndex is not reset by a refresh, so the tip follows the tier
                            // that was selected before, if it is still in range.
                            setWithTip();

                            if (Double.parseDouble(cashList.get(0).getAmount()) == 0.3
                                    && cashList.get(0).getStatus() == 1) {
                                GuideAnimationUtils.showGuide(binding.ivGuideWithdraw);
                            } else {
                                GuideAnimationUtils.hideGuide(binding.ivGuideWithdraw);
                            }
                            // 第一档已提现时默认选中第二档
                            if (cashList.get(0).getStatus() == 2) {
                                selectIndex = 1;
                                mCashingInfoAdapter.setSelectedIdx(1);
                                // Redrawn so the tip matches the newly selected second tier rather
                                // than the first.
                                setWithTip();
                            }
                        }
                    } else {
                        String message = jsonObject.optString("message");
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.d(TAG, "Exception " + e.getMessage());
                    set404Visibility(true);
                }
            }
        });
    }

    private void set404Visibility(boolean isShow) {
    }

    /**
     * Renders the selected tier's dec block into the tip area: title, head text, the progress bar
     * with up to two tick marks, and the tail progress row. It also tracks the tier amount on
     * every call, including calls from refreshes. It does nothing without data or when selectIndex
     * is past the end of cashList.
     */
    private void setWithTip() {
        if (cashEntity == null) {
            return;
        }
        if (cashList.size() <= selectIndex) {
            return;
        }
        ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO extractListDTO = cashList.get(selectIndex);
        ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO.DecDTO dec = extractListDTO.getDec();

        Map<String, String> map = new HashMap<>();
        map.put("amount", "" + extractListDTO.getAmount());
        EventTracker.trackEvent("b_click_red_cash_amount", map);

        // When dec is null, the views keep whatever the previously shown tier set.
        if (dec != null) {
            if (!TextUtils.isEmpty(dec.getTitle())) {
                binding.tvTipTitle.setText(Html.fromHtml(dec.getTitle()));
            }
            if (TextUtils.isEmpty(dec.getHead())) {
                binding.txtCashingInfo.setVisibility(View.GONE);
            } else {
                binding.txtCashingInfo.setVisibility(View.VISIBLE);
                binding.txtCashingInfo.setText(Html.fromHtml(dec.getHead()));
            }
            ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO.DecDTO.ContentDTO content = dec.getContent();
            if (content != null) {
                // Both ticks are hidden first, so any threshold the point has not reached stays
                // hidden.
                binding.tickImg1.setVisibility(View.GONE);
                binding.tickImg2.setVisibility(View.GONE);
                if (content.getPoint_weight_list() != null) {
                    if (content.getPoint_weight_list().size() > 0) {
                        // A tick shows once point reaches its threshold, offset by that percentage
                        // of a 230dp width; at 2 pixels per dp, threshold 40 gives 460 * 0.4 = 184
                        // px.
                        if (content.getPoint() >= content.getPoint_weight_list().get(0)) {
                            params1.leftMargin = (int) (DensityUtils.dp2px(mContext, 230f) * (content.getPoint_weight_list().get(0) * 0.01));
                            binding.tickImg1.setLayoutParams(params1);
                            binding.tickImg1.setVisibility(View.VISIBLE);
                        }
                    }
                    if (content.getPoint_weight_list().size() > 1) {
                        if (content.getPoint() >= content.getPoint_weight_list().get(1)) {
                            params2.leftMargin = (int) (DensityUtils.dp2px(getContext(), 230f) * (content.getPoint_weight_list().get(1) * 0.01));
                            binding.tickImg2.setLayoutParams(params2);
                            binding.tickImg2.setVisibility(View.VISIBLE);
                        }
                    }
                    // Converts the point to a fraction rounded half-up to two places, e.g. 37.5
                    // becomes 0.38.
                    float progress = BigDecimal.valueOf(content.getPoint()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).floatValue();
                    binding.tickprogress.setProgress(progress, content.getPoint_weight_list());
                } else {
                    // Without a threshold list, the bar is drawn with an empty list.
                    ArrayList<Integer> list = new ArrayList<>();
                    float progress = BigDecimal.valueOf(content.getPoint()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).floatValue();
                    binding.tickprogress.setProgress(progress, list);
                }
                binding.tickprogressTv.setText(df.format(content.getPoint()) + "%");
            }
            ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO.DecDTO.TailDTO tail = dec.getTail();
            // The tail row is shown only when the tail exists and its dec text is non-empty.
            if (tail != null && !TextUtils.isEmpty(tail.getDec())) {
                binding.layLvProgress.setVisibility(View.VISIBLE);
                binding.lvInfo.setText(Html.fromHtml(tail.getDec()));
                binding.lvProgress.setMax(tail.getLimit());
                binding.lvProgress.setProgress(tail.getValue());
                // Status 0 shows a count such as "3/10"; any other status shows value/limit
                // rounded to five places times 100 with three decimals, e.g. 1/3 gives "33.333%".
                if (tail.getStatus() == 0) {
                    binding.proSchedule.setText(tail.getValue() + "/" + tail.getLimit());
                } else {
                    BigDecimal bigDecimal = new BigDecimal(tail.getValue()).divide(new BigDecimal(tail.getLimit()), 5, BigDecimal.ROUND_HALF_UP);
                    DecimalFormat decimalFormat = new DecimalFormat("0.000");
                    binding.proSchedule.setText(decimalFormat.format(bigDecimal.floatValue() * 100F) + "%");
                }

            } else {
                binding.layLvProgress.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected String getPageId() {
        // Page identifier returned to BaseFragment.
        return "p_withdraw";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapters, dialogs, audio and size conversions used later.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentWithdrawBinding.inflate(getLayoutInflater());

        // These registrations pair with the unregistrations in onDestroyView.
        EventBus.getDefault().register(this);
        initViews();
        LoginManager.getInstance().addListener(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycles the tier rows, which stops their countdowns along with the view.
        binding.gridCashing.setAdapter(null);
        binding = null;
        EventBus.getDefault().unregister(this);
        LoginManager.getInstance().removeListener(this);
    }

    @Override
    public void updatePublicMsg() {

    }

    @Override
    public void addMoneyListener(double addedValue) {
        // Balance changes redraw only the header; the tiers are not reloaded.
        initAccountView();
    }

    @Override
    public void updateAccountInfo() {
        initAccountView();
    }

    @Override
    public void accountStateChange() {
        // An account state change reloads the whole dashboard.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks on the same view id are dropped.
        if (ClickFilter.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_iv:
                // Back posts a tab-change event instead of finishing anything.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CHANGE_TAB_CODE,
                "key_answer_page"));
                break;
            case R.id.withdraw_set:
                PersonalSettingsActivity.Companion.startActivity(mContext);
                break;
            case R.id.withdraw_cord:
                CashingRecordActivity.Companion.startActivity(mContext);
                break;
            case R.id.tv_cashing:
                // Only a logged-in, non-tourist user reaches withDraw; everyone else gets the
                // login dialog.
                if (!LoginManager.getInstance().isLogin() || LoginManager.getInstance().isTourist()) {
                    AppDialogs.showWxLoginDialog(getActivity(), true, true);
                    return;
                } else {
                    withDraw();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the balance first and then the tier status: a balance below the amount plays a sound
     * and shows a dialog with both amounts; status 1 posts a WITHDRAW event; status 2 shows a
     * toast; any other status plays a sound and shows the tier's own tip dialog. An out-of-range
     * selectIndex does nothing.
     */
    private void withDraw() {
        if (selectIndex < cashList.size()) {
            ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO dto = cashList.get(selectIndex);
            double cashBalance = LoginManager.getInstance().getCashBalance();
            String previous = CashFormatter.formatCash(cashBalance);
            String current = dto.getAmount();
            // The balance is compared with the amount parsed from text, e.g. a balance of 0.12
            // against a tier of 0.3 takes this branch.
            if (cashBalance < Double.parseDouble(current)) {
                AudioPlayer.getInstance().playRawOnce(mContext, R.raw.money_not_enough);

                AppDialogs.showWithdrawFailed(mContext, "余额不足", "红包余额<font color = '#FD494E'>"
                        + current + "元</font>即可提现<br>当前金额：<font color = '#FD494E'>" + previous + "元</font>", cashBalance, current);
            } else {
                if (dto.getStatus() == 1) {
                    GuideAnimationUtils.hideGuide(binding.ivGuideWithdraw);
                    // No withdrawal is performed here; the event carries the tier amount and the
                    // value 2.
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.WITHDRAW, dto.getAmount(), 2));
                } else if (dto.getStatus() == 2) {
                    AppDialogs.showToast("已提现");
                } else {
                    AudioPlayer.getInstance().playRawOnce(mContext, R.raw.money_not_with);

                    // The failure dialog's title, text, value and limit all come from the tier's
                    // tip.
                    ExtraCashEntity.DataDTO.ExtractCashDTO.ExtractListDTO.DecDTO.TipDTO tip = dto.getDec().getTip();
                    AppDialogs.showWithdrawFailed(mContext, tip.getTitle(), tip.getDec(), tip.getValue(), tip.getLimit());
                }
            }
        }
    }

    /**
     * Delivered on the main thread because refreshData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonRefreshMessageEvent event) {
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // super has already stored the hint, so refreshData's getUserVisibleHint check passes.
        if (isVisibleToUser) {
            refreshData();
        }
        LogUtil.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
    }
}
