/*
 * Shows four cyclic wheels of the digits 0 to 9 that spin together and come to rest on digits
 * chosen in advance. Callers set the targets with setOffsets, register an OnScrollListener and
 * call spin. Each wheel then scrolls many full turns plus the distance to its target, with
 * staggered durations so the wheels stop one after another. A shared isScrolling flag, raised when
 * slot1 starts and lowered when slot4 finishes, makes spin ignore calls during a spin. The finish
 * of slot4 reports the targets to the listener.
 */
package com.dalnora.pack.view.tiger2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnora.pack.R;
import com.dalnora.pack.databinding.LayoutSlotMachineBinding;

import java.util.ArrayList;
import java.util.List;

public class SlotMachineView extends LinearLayout {
    private final int[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
    /**
     * Target digit per wheel, indexed 0 to 3 for slot1 to slot4; written by setOffsets and read
     * both when a spin starts and when it ends.
     */
    private int[] offsets = new int[4];
    private long spinDuration = 200;
    /**
     * Per-wheel scroll time in ms, 200 apart, so slot1 stops first and slot4 last.
     */
    private int[] durations = new int[]{3000, 3200, 3400, 3600};

    /**
     * 200 full turns of the ten digits, i.e. 2000 items, added to each scroll so every spin runs
     * long.
     */
    private int baseOffset = digits.length * 200;
    private LayoutSlotMachineBinding binding;
    private OnScrollListener scrollListener;
    private boolean isScrolling;
    private boolean bingo;

    public SlotMachineView(Context context) {
        super(context);
        init();
        setupSlots();
    }

    public SlotMachineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setupSlots();
    }

    public SlotMachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setupSlots();
    }

    public SlotMachineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        setupSlots();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attached again after a detach, the view binds its rows anew.
        if (binding == null) {
            // setupSlots inflated the layout into this view, so child 0 is its root and can be
            // bound again after detach cleared binding.
            binding = LayoutSlotMachineBinding.bind(getChildAt(0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        binding = null;
    }

    private void init() {
    }

    /**
     * 滚动某个WheelView
     */
    private void scrollWheel(WheelView wheelView, int position) {
        if (wheelView != null) {
            // For current item 5 and target 3, the scroll count is 2000 + 10 - 5 + 3 = 2008, and 5
            // + 2008 = 2013 lands on index 3 of the ten cyclic items. Subtracting currentItem
            // makes the resting digit independent of where the wheel stood.
            int currentItem = wheelView.getCurrentItem();
            // 多转若干圈后停在目标数字上
            wheelView.scroll(
                    baseOffset + digits.length - currentItem + offsets[position],
                    durations[position]
            );
        }
    }

    private WheelScrollListener slot1Listener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            // Only slot1's start sets the busy flag; slot4Listener clears it.
            isScrolling = true;
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };

    private WheelScrollListener slot2Listener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

        }
    };

    private WheelScrollListener slot3Listener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {

        }
    };

    private WheelScrollListener slot4Listener = new WheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The end of a spin is reported when slot4, the last to stop, finishes, passing the live
            // offsets array.
            isScrolling = false;
            if (scrollListener != null) {
                scrollListener.onStop(offsets);
            }
        }
    };

    private void setupSlots() {
        // Passing this as parent with attachToRoot true adds the inflated layout as child 0 of
        // this LinearLayout.
        binding = LayoutSlotMachineBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.slot1.addScrollingListener(slot1Listener);
        binding.slot2.addScrollingListener(slot2Listener);
        binding.slot3.addScrollingListener(slot3Listener);
        binding.slot4.addScrollingListener(slot4Listener);

        // digits[5] is 5, so each wheel shows 5 before the first spin.
        setupWheel(binding.slot1, digits[5]);
        setupWheel(binding.slot2, digits[5]);
        setupWheel(binding.slot3, digits[5]);
        setupWheel(binding.slot4, digits[5]);
    }

    private void setupWheel(WheelView wheel, int index) {
        wheel.setViewAdapter(new IntegerWheelAdapter(getContext()));
        wheel.setCurrentItem(index);
        // Cyclic wrapping lets the large scroll counts pass through the ten items many times.
        wheel.setCyclic(true);
        wheel.setEnabled(false);
    }


    /**
     * Stored only for callers; nothing in this view reads it.
     */
    public boolean getBingo() {
        return bingo;
    }

    public void setBingo(boolean bingo) {
        this.bingo = bingo;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void spin() {
        // A call made while a spin is running starts nothing and is not queued.
        if (!this.isScrolling) {
            scrollWheel(binding.slot1, 0);
            scrollWheel(binding.slot2, 1);
            scrollWheel(binding.slot3, 2);
            scrollWheel(binding.slot4, 3);
        }
    }

    /**
     * Values are used as item indexes, so 0 to 9 select the matching digit.
     */
    public void setOffsets(int offset1, int offset2, int offset3, int offset4) {
        this.offsets[0] = offset1;
        this.offsets[1] = offset2;
        this.offsets[2] = offset3;
        this.offsets[3] = offset4;
    }

    public interface OnScrollListener {
        void onStop(int[] offsets);
    }

    private class IntegerWheelAdapter extends WheelAdapters.ObserverAdapter {
        private List<Integer> items;
        private Context context;

        public IntegerWheelAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>(digits.length);
            for (int digit : digits) {
                items.add(digit);
            }
        }

        @Override
        public int getItemsCount() {
            return digits.length;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            // Reuses convertView when the wheel offers one, inflating a new item layout only when
            // it is null. The height is reset to the x100 dimension on every call.
            LinearLayout layout = (LinearLayout) (convertView == null ?
                    View.inflate(context, R.layout.layout_slot_machine_item, null) :
                    convertView);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.x100)));
            TextView textView = layout.findViewById(R.id.sm_tv);
            // items holds the digits in order, so index i shows the digit i.
            textView.setText(String.valueOf(items.get(index)));
            return layout;
        }
    }
}
