/*
 * Keeps typed references to the plan picker's views: the weekly and yearly plan cards with their
 * prices, radio buttons and titles, the free-trial switch card, the continue button and the legal
 * links. The layout has no root of its own, so inflate merges its children into the given parent
 * and then binds that parent. bind alone suits a parent whose children are already there. Every
 * lookup happens once, in the constructor.
 */
package org.cyridex.aiart.presentation.features.banners.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;
import org.cyridex.aiart.presentation.features.banners.R;

public final class ViewSelectiveSubsBlockBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView cancelAnytime;
    @NonNull
    public final Button continueBtn;
    @NonNull
    public final SwitchCompat freeTrialSwitch;
    @NonNull
    public final MaterialCardView freeTrialSwitchCard;
    @NonNull
    public final TextView freeTrialSwitchSubText;
    @NonNull
    public final TextView freeTrialSwitchText;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final TextView termsOfUse;
    @NonNull
    public final MaterialCardView weeklySubsCard;
    @NonNull
    public final TextView weeklySubsPrice;
    @NonNull
    public final RadioButton weeklySubsRadioBtn;
    @NonNull
    public final TextView weeklySubsTitle;
    @NonNull
    public final MaterialCardView yearlySubsCard;
    @NonNull
    public final TextView yearlySubsPrice;
    @NonNull
    public final RadioButton yearlySubsRadioBtn;
    @NonNull
    public final TextView yearlySubsSubtitle;
    @NonNull
    public final TextView yearlySubsTitle;

    /**
     * rootView is the container that holds the merged children, not a view from this layout. Views
     * with these ids must be present before this runs.
     */
    private ViewSelectiveSubsBlockBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.cancelAnytime = rootView.findViewById(R.id.cancelAnytime);
        this.continueBtn = rootView.findViewById(R.id.continueBtn);
        this.freeTrialSwitch = rootView.findViewById(R.id.freeTrialSwitch);
        this.freeTrialSwitchCard = rootView.findViewById(R.id.freeTrialSwitchCard);
        this.freeTrialSwitchSubText = rootView.findViewById(R.id.freeTrialSwitchSubText);
        this.freeTrialSwitchText = rootView.findViewById(R.id.freeTrialSwitchText);
        this.privacyPolicy = rootView.findViewById(R.id.privacyPolicy);
        this.termsOfUse = rootView.findViewById(R.id.termsOfUse);
        this.weeklySubsCard = rootView.findViewById(R.id.weeklySubsCard);
        this.weeklySubsPrice = rootView.findViewById(R.id.weeklySubsPrice);
        this.weeklySubsRadioBtn = rootView.findViewById(R.id.weeklySubsRadioBtn);
        this.weeklySubsTitle = rootView.findViewById(R.id.weeklySubsTitle);
        this.yearlySubsCard = rootView.findViewById(R.id.yearlySubsCard);
        this.yearlySubsPrice = rootView.findViewById(R.id.yearlySubsPrice);
        this.yearlySubsRadioBtn = rootView.findViewById(R.id.yearlySubsRadioBtn);
        this.yearlySubsSubtitle = rootView.findViewById(R.id.yearlySubsSubtitle);
        this.yearlySubsTitle = rootView.findViewById(R.id.yearlySubsTitle);
    }

    @NonNull
    @Override
    public View getRoot() {
        // After inflate this is the parent passed in, since the layout adds no container of its
        // own.
        return rootView;
    }

    /** The layout's root is a merge: its views go straight into [parent]. */
    @NonNull
    public static ViewSelectiveSubsBlockBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent because parent is not null, which a merge
        // layout requires.
        inflater.inflate(R.layout.view_selective_subs_block, parent);
        // Binding the parent works because the merged children now sit directly inside it.
        return bind(parent);
    }

    @NonNull
    public static ViewSelectiveSubsBlockBinding bind(@NonNull View rootView) {
        // No cast is made, so any View that holds these ids is accepted.
        return new ViewSelectiveSubsBlockBinding(rootView);
    }
}
