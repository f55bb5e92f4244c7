/*
 * Shows the payment coupons for one app, lets the user pick one or none, and reports the pick to a
 * hosting PayListActivity when the fragment detaches. newInstance packs the app name, the coupon
 * list and a default certificate id into arguments. onCreate unpacks them into a copy with the
 * default coupon moved to the front. onViewCreated then binds that list to a CouponAdapter and
 * attaches click-listener objects that are each given this fragment. The adapter keeps one
 * selected position, which starts at 0, so the first row begins checked; that row holds the
 * default coupon when it was found.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.sdk.common.util.log.Logger;

import shared.gamecenter.sdk.core.ui.BackClickListener;
import shared.gamecenter.sdk.core.ui.CheckBoxClickListener;
import shared.gamecenter.sdk.core.ui.CouponItemSelectListener;
import shared.gamecenter.sdk.core.ui.ItemCheckBoxClickListener;
import shared.gamecenter.sdk.core.ui.ItemContainerClickListener;
import shared.gamecenter.sdk.core.ui.NoCouponClickListener;
import shared.gamecenter.sdk.core.ui.RuleClickListener;

import com.xiaomi.gamecenter.sdk.bean.CouponInfo;
import com.xiaomi.gamecenter.sdk.oauth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiCouponListFragment extends Fragment {

    public TextView appNameView;
    public CouponAdapter adapter;

    public ArrayList<CouponInfo> coupons = new ArrayList<>();
    public String selectedCertId;
    public String appName;
    public CheckBox checkBox;
    /**
     * Static accessors expose fields to code that holds this fragment; checkBox and adapter stay
     * null until onViewCreated runs.
     */
    public static CheckBox getCheckBox(MiCouponListFragment fragment) {
        return fragment.checkBox;
    }

    public static CouponAdapter getAdapter(MiCouponListFragment fragment) {
        return fragment.adapter;
    }

    public static void popBackStack(MiCouponListFragment fragment) {
        if (fragment.getFragmentManager() != null) {
            // Pops synchronously; when there is no fragment manager, as when the fragment is not
            // attached, nothing happens.
            fragment.getFragmentManager().popBackStackImmediate();
        }
    }

    public MiCouponListFragment() {
    }

    public static MiCouponListFragment newInstance(String appName, ArrayList<CouponInfo> coupons, String defCertId) {
        MiCouponListFragment fragment = new MiCouponListFragment();
        Bundle args = new Bundle();
        // These keys pair with onCreate: param1 is the app name, param2 the coupon list and param3
        // the default certificate id.
        args.putString("param1", appName);
        args.putString("param3", defCertId);
        args.putParcelableArrayList("param2", coupons);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appName = getArguments().getString("param1");
            selectedCertId = getArguments().getString("param3");
            ArrayList<CouponInfo> tmpList = getArguments().getParcelableArrayList("param2");
            // Cleared first so that a repeated onCreate on the same instance does not duplicate
            // entries.
            coupons.clear();
            if (tmpList != null) {
                // Works on a copy so the list held in the arguments keeps its original order.
                ArrayList<CouponInfo> tmp = new ArrayList<>(tmpList);
                moveSelectedToTop(tmp);
                coupons.addAll(tmp);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mio_coupon_list_layout, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("MiCouponListFragment", "onDetach");
        if (getActivity() instanceof PayListActivity) {
            // A value of -1 means the user cleared the choice, and it is reported as null, as is
            // the default 0 of an empty list. pos indexes coupons directly because the adapter
            // shares that list.
            int pos = adapter.getSelectedPosition();
            CouponInfo couponInfo = pos == -1 || coupons.isEmpty() ? null : coupons.get(pos);
            ((PayListActivity) getActivity()).onCouponSelected(couponInfo);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appNameView = (TextView) view.findViewById(R.id.mio_tv_pop_app_name);
        TextView tvPopRule = (TextView) view.findViewById(R.id.mio_tv_pop_rule);
        ListView couponList = (ListView) view.findViewById(R.id.mio_lv_coupon_list);
        // This header checkbox uses the same id as the per-row checkbox and is looked up in this
        // fragment's own view tree.
        checkBox = (CheckBox) view.findViewById(R.id.mio_iv_coupon_item_checkbox);

        adapter = new CouponAdapter(getActivity(), new CouponItemSelectListener(this));
        couponList.setAdapter(adapter);
        view.findViewById(R.id.mio_iv_pop_back).setOnClickListener(new BackClickListener(this));
        tvPopRule.setOnClickListener(new RuleClickListener(this));
        //不用优惠券
        view.findViewById(R.id.rl_no_coupon).setOnClickListener(new NoCouponClickListener(this));
        checkBox.setOnClickListener(new CheckBoxClickListener(this));

        // Set after the ListView has the adapter, so notifyDataSetChanged in setCoupons fills the
        // rows.
        adapter.setCoupons(coupons);
        appNameView.setText(appName);
    }

    private void moveSelectedToTop(List<CouponInfo> list) {
        // Moves only the first coupon whose non-empty certId equals selectedCertId; e.g. ids [a,
        // b, c] with c selected become [c, a, b]. Removing inside the loop is fine because the
        // loop stops at once. A null or empty selectedCertId matches nothing.
        for (int index = 0; index < list.size(); index++) {
            CouponInfo info = list.get(index);

            if (!TextUtils.isEmpty(info.getCertId()) && info.getCertId().equals(selectedCertId)) {
                list.remove(index);
                list.add(0, info);
                break;
            }
        }
    }

    public interface OnCouponSelectListener {
        /**
         * Receives the position of a tapped row.
         */
        void onItemSelected(int position);
    }

    public static class CouponAdapter extends BaseAdapter {
        public Context context;
        public LayoutInflater inflater;
        public List<CouponInfo> coupons = new ArrayList<>();
        public OnCouponSelectListener listener;
        /**
         * -1 means no coupon is chosen; the starting 0 checks the first row.
         */
        public int selectedPosition = 0;

        public CouponAdapter(Context context, OnCouponSelectListener listener) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.listener = listener;
        }

        public static List getCoupons(CouponAdapter couponAdapter) {
            return couponAdapter.coupons;
        }

        public static OnCouponSelectListener getListener(CouponAdapter couponAdapter) {
            return couponAdapter.listener;
        }

        public final int getSelectedPosition() {
            return selectedPosition;
        }

        public final void setSelectedPosition(int position) {
            // Passing the position that is already checked clears the choice: with 2 selected,
            // passing 2 gives -1 and passing 0 gives 0.
            if (selectedPosition == position) {
                /*取消选中*/
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            notifyDataSetChanged();
        }

        public final void setCoupons(List<CouponInfo> newCoupons) {
            // A null list is ignored and the previous list stays.
            if (null == newCoupons) {
                return;
            }
            // Keeps the reference rather than a copy, so later changes to the caller's list show
            // after the next notify.
            coupons = newCoupons;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row stores its ViewHolder as its tag and a reused row gets
            // the holder back, so every view below must be reset for the current item.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mio_coupon_item_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CouponInfo item = coupons.get(position);

            // Integer division drops the fraction, so 1999 shows as 19.
            holder.priceText.setText(String.format(context.getString(R.string.payment_new_coupon_amount), item.getCertAmount() / 100));
            //优惠券价格太长设置字体偏小以适应UI
            if (String.valueOf(item.getCertAmount()/100).length() > 3) {
                // More than three digits after the division, e.g. 150000 giving 1500, select the
                // 23 sp size.
                holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            } else {
                holder.priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            }
            if ("nolimit".equals(item.getConsumeRule())) {
                holder.conditionText.setText(context.getString(R.string.nolimit));
            } else if (!TextUtils.isEmpty(item.getConsumeRule()) && item.getConsumeRule().contains("fullcut")) {
                // A rule that contains fullcut must be "fullcut:" followed by a plain integer, or
                // parseLong throws; "fullcut:5000" shows as 50.
                long quanFullAmount = Long.parseLong(item.getConsumeRule().replace("fullcut:", ""));
                holder.conditionText.setText(context.getString(R.string.fullcut, String.valueOf(quanFullAmount
                            / 100)));
            } else {
                // Cleared so that a recycled row does not keep a previous coupon's condition.
                holder.conditionText.setText("");
            }
            holder.titleText.setText(item.getCertName());
            //优惠券有效期时间显示，剩余超过 48 小时显示到期日期
            if (item.getTimeToExpired() > 172800000L) {
                // expireTime is read as epoch milliseconds and shown as year.month.day separated
                // by dots.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                holder.expireText
                        .setText(context.getResources().getString(R.string.quan_text_date, dateFormat.format(new Date(item.getExpireTime()))));
                holder.expireText.setTextColor(context.getResources().getColor(R.color.text_color_black_50));
            } else {
                holder.expireText.setText(context.getResources().getString(R.string.quan_text_date_quick_end));
                holder.expireText.setTextColor(context.getResources().getColor(R.color.color_FA6400_80));
            }
            // The checked state follows selectedPosition, which setSelectedPosition changes before
            // it notifies the list.
            if (position == selectedPosition) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // State 2 overrides the expiry text and colour set above, shows a grey-tinted lock,
            // and hides the checkbox while keeping its space.
            if (item.getCertState() == 2) {
                holder.expireText
                        .setText("\u4f18\u60e0\u5238\u5df2\u88ab\u5176\u4ed6\u8ba2\u5355\u4f7f\u7528\uff0c15\u5206\u949f\u540e\u53ef\u89e3\u9501\u4f7f\u7528");
                holder.expireText.setTextColor(context.getResources().getColor(R.color.color_FA6400));
                holder.lockIcon.setVisibility(View.VISIBLE);
                holder.lockIcon.setColorFilter(0xffcccccc);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                // Both visibilities are reset here for recycled rows that were locked before.
                holder.lockIcon.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            // Each row carries its position in tags, and fresh listeners are attached on every
            // bind so they match the current position.
            holder.checkBox.setTag(position);
            holder.checkBox.setOnClickListener(new ItemCheckBoxClickListener(this));

            holder.container.setTag(position);
            holder.container.setOnClickListener(new ItemContainerClickListener(this, position));

            return convertView;
        }


        private static class ViewHolder {
            /**
             * Caches the row's child views so getView looks each one up only once per inflated
             * row.
             */
            public TextView priceText;
            public TextView conditionText;
            public TextView titleText;
            public TextView scopeText;
            public TextView expireText;
            public CheckBox checkBox;
            public ImageView lockIcon;
            public RelativeLayout container;

            public ViewHolder(View convertView) {
                priceText = (TextView) convertView.findViewById(R.id.mio_tv_item_price);
                conditionText = (TextView) convertView.findViewById(R.id.mio_tv_item_condition);
                titleText = (TextView) convertView.findViewById(R.id.mio_tv_coupon_item_title);
                scopeText = (TextView) convertView.findViewById(R.id.mio_tv_coupon_item_scope);
                expireText = (TextView) convertView.findViewById(R.id.mio_tv_coupon_item_expire);
                checkBox = (CheckBox) convertView.findViewById(R.id.mio_iv_coupon_item_checkbox);
                container = (RelativeLayout) convertView.findViewById(R.id.mio_rl_item_container);
                lockIcon = (ImageView) convertView.findViewById(R.id.mio_iv_coupon_item_lock);
            }
        }


    }

}
