/*
 * Shows a fixed grid of nine cells in a RecyclerView, with a hammer cell at index 4 and egg cells
 * at the other eight. getItemViewType picks the cell kind, and onCreateViewHolder uses it to
 * inflate the matching binding. Each egg starts its animation after its own random delay on bind,
 * so the eggs do not move in step. The hammer starts its glow and swing animations once, when its
 * holder is built. Egg taps pass through ClickFilter and go to the listener set with
 * setOnItemClickListener; HammerHolder registers no click handler.
 */
package com.dalnora.pack.fragment.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appbox.baseutils.ClickFilter;
import com.dalnora.pack.R;
import com.dalnora.pack.databinding.ItemGodEggBinding;
import com.dalnora.pack.databinding.ItemHammerBinding;
import com.dalnora.pack.utils.RandomUtils;

public class EggAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "EggAdapter";
    private Context mContext;
    private static final int ITEM_TYPE_EGG = 1;
    private static final int ITEM_TYPE_HAMMER = 2;
    /**
     * Stays null until setOnItemClickListener is called, and egg taps made before then are
     * dropped.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public EggAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // the center cell of the 3x3 grid holds the hammer
        if (position == 4) {
            return ITEM_TYPE_HAMMER;
        }
        return ITEM_TYPE_EGG;
    }

    @Override
    public int getItemCount() {
        // Fixed at nine so that index 4 is the middle of three rows of three. The adapter holds no
        // data list, so nothing else limits the count.
        return 9;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Hammer cells do nothing on bind, because their animations already started in the
        // HammerHolder constructor.
        if (getItemViewType(position) == ITEM_TYPE_EGG) {
            // The cast holds because onCreateViewHolder builds a GoldEggHolder for every
            // ITEM_TYPE_EGG view type.
            GoldEggHolder itemHolder = (GoldEggHolder) holder;
            // postDelayed reads RandomUtils.randomInt(0, 500) as milliseconds, so each egg starts
            // its animation up to about half a second later than the others. Every bind posts a
            // fresh runnable.
            itemHolder.binding.goldEggIv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.egg_item_animation);
                    // Keeps the egg on the animation's last frame instead of snapping back to its
                    // start.
                    animation.setFillAfter(true);
                    itemHolder.binding.goldEggIv.startAnimation(animation);
                }
            }, RandomUtils.randomInt(0, 500));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_EGG falls through to the hammer layout.
        if (viewType == ITEM_TYPE_EGG) {
            ItemGodEggBinding binding = ItemGodEggBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new GoldEggHolder(binding.getRoot(), binding);
        } else {
            ItemHammerBinding binding = ItemHammerBinding.inflate(LayoutInflater.from(mContext), parent, false);
            return new HammerHolder(binding.getRoot(), binding);
        }

    }


    public final class GoldEggHolder extends RecyclerView.ViewHolder {
        public ItemGodEggBinding binding;

        public GoldEggHolder(@NonNull View itemView, ItemGodEggBinding binding) {
            super(itemView);
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                // When ClickFilter.isFastClick reports a repeat tap for this view id, the tap is
                // ignored.
                if (ClickFilter.isFastClick(v.getId())) {
                    return;
                }
                // Read at tap time rather than at construction, so a recycled holder reports its
                // current cell. It can be RecyclerView.NO_POSITION (-1) during a layout change and
                // is passed on unchanged.
                int position = getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }

    }

    public final class HammerHolder extends RecyclerView.ViewHolder {
        public ItemHammerBinding binding;

        public HammerHolder(@NonNull View itemView, ItemHammerBinding binding) {
            super(itemView);
            this.binding = binding;


            Animation lightAnimation = AnimationUtils.loadAnimation(mContext, R.anim.light_animation);
            // The linear interpolator gives the light a constant speed with no ease at the ends.
            lightAnimation.setInterpolator(new LinearInterpolator());
            lightAnimation.setFillAfter(true);
            binding.hammerLightIv.startAnimation(lightAnimation);

            Animation hammerAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hammer_item_animation);
            hammerAnimation.setFillAfter(true);
            binding.hammerIv.startAnimation(hammerAnimation);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
