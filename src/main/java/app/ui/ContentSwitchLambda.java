/*
 * Wraps one target object, a changed mask and a case number so that a composable drawing that
 * target can be restarted through invoke(composer, changed). invoke casts target to the type its
 * case expects. Some cases pass it to a static composable, some hand it with the stored mask and
 * the incoming changed value to library functions and return their result, and cases 8 to 26 call
 * the target's own Content method. Only the constructor sets the fields, and whoever builds the
 * object must pair caseId with a target of the matching type.
 */
package app.ui;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.compose2.DetailsContent;
import app.effects.ItemCardContent;
import app.model.fields.AddressField;
import app.model.fields.AvatarContent;
import app.model.fields.BadgeContent;
import app.model.fields.BankCardField;
import app.model.fields.ButtonContent;
import app.model.fields.CaptionContent;
import app.model.fields.CardContent;
import app.model.fields.CardIssuerField;
import app.model.fields.CheckButtonField;
import app.model.fields.CheckboxField;
import app.model.fields.DateRangeField;
import app.model.fields.DividerContent;
import app.model.fields.FieldSetField;
import app.model.fields.HeaderContent;
import app.model.fields.ImageContent;
import app.model.fields.LabelField;
import app.model.fields.OptionSelectField;
import app.model.fields.SwitchContent;
import app.model.fields.TooltipContent;

import br.com.dormerix.zonaazul.model.LabelValue;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.form.DetailSection;
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection;
import br.com.dormerix.zonaazul.model.form.InsurerPaymentOption;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Restarts the content of a single target object; caseId selects how the target is rendered.
public final class ContentSwitchLambda implements Function2 {
    /**
     * Any int is accepted. Values 0 to 28 have dedicated branches, and every other value,
     * including negatives, falls to the default branch, which expects an InsurerPaymentOption.
     */
    public final int caseId;
    /**
     * Changed mask from the original call. Cases that render through app code add bit 1 before
     * updateChangedFlags, while cases 1 to 6 forward it untouched.
     */
    public final int changedFlags;
    /**
     * Typed as Object so one class can carry labels, transitions, modifiers, form fields and
     * detail sections. A wrong type for the chosen case throws ClassCastException in invoke. A
     * null target reaching a Content call throws NullPointerException.
     */
    public final Object target;

    /**
     * Stores the values as given with no checks, so the target's type is only tested when invoke
     * runs.
     */
    public ContentSwitchLambda(Object target, int changedFlags, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch casts the second argument to Integer, so passing anything else throws, even
        // in branches that use only the stored mask.
        switch (this.caseId) {
            case 0: {
                LabelValue labelValue = (LabelValue) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // With changedFlags 0, the mask becomes 1, the force bit, and goes through
                // updateChangedFlags before CheckTextBullet draws the label.
                CheckTextBulletComposables.CheckTextBullet(labelValue, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                InfiniteTransition infiniteTransition = (InfiniteTransition) this.target;
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                // Forwards changedFlags as stored, plus the incoming changed value, and returns
                // the callee's result instead of Unit. Cases 2 to 6 follow the same pattern with
                // other target types.
                return InfiniteTransition.a(infiniteTransition, this.changedFlags, composer, intValue);
            }
            case 2:
                // Here the target must be a Modifier, and it goes first, ahead of the stored mask.
                return BoxKt.a((Modifier) this.target, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                // The target is cast to Function3, so only a three-argument function object can be
                // stored for this case.
                return LazySaveableStateHolderKt.c((Function3) this.target, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 4:
                return PagerLazyLayoutItemProvider.a((PagerLazyLayoutItemProvider) this.target, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 5:
                // The target must be a TextFieldSelectionManager, and it is passed as the first
                // argument.
                return CoreTextFieldKt.j((TextFieldSelectionManager) this.target, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 6:
                // Calls the static m on TextLinkScope with the target itself as its first argument
                // and returns the result as is.
                return TextLinkScope.m((TextLinkScope) this.target, this.changedFlags, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 7: {
                TollTagDashboard tollTagDashboard = (TollTagDashboard) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Renders the dashboard through a preview composable in ItemCardContent, using the
                // same forced mask as case 0.
                ItemCardContent.TagDashboardScreenPreview(tollTagDashboard, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                HeaderContent headerContent = (HeaderContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // From here to case 26, each branch calls Content on the target itself with the
                // forced mask, so the field type's own Content decides what is drawn. A new field
                // type needs its own case number and branch here.
                headerContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                AddressField addressField = (AddressField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                addressField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                CheckboxField checkboxField = (CheckboxField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                checkboxField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 11: {
                ButtonContent buttonContent = (ButtonContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The mask is recomputed on each invoke from the final changedFlags, so every
                // restart starts from the same stored value rather than one altered by an earlier
                // run.
                buttonContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 12: {
                CardIssuerField cardIssuerField = (CardIssuerField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                cardIssuerField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 13: {
                ImageContent imageContent = (ImageContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                imageContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 14: {
                DateRangeField dateRangeField = (DateRangeField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                dateRangeField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 15: {
                CardContent cardContent = (CardContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                cardContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 16: {
                DividerContent dividerContent = (DividerContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                dividerContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 17: {
                LabelField labelField = (LabelField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                labelField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 18: {
                BankCardField bankCardField = (BankCardField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                bankCardField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                CaptionContent captionContent = (CaptionContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                captionContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                CheckButtonField checkButtonField = (CheckButtonField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                checkButtonField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                SwitchContent switchContent = (SwitchContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                switchContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 22: {
                OptionSelectField optionSelectField = (OptionSelectField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                optionSelectField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 23: {
                FieldSetField fieldSetField = (FieldSetField) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                fieldSetField.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 24: {
                BadgeContent badgeContent = (BadgeContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Cases 24 to 26, for badge, avatar and tooltip, follow the same forced-mask
                // Content pattern, and case 26 is the last branch that calls Content.
                badgeContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 25: {
                AvatarContent avatarContent = (AvatarContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                avatarContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 26: {
                TooltipContent tooltipContent = (TooltipContent) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                tooltipContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 27: {
                InsurerDetailSection insurerDetailSection = (InsurerDetailSection) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Cases 27 and 28 and the default draw insurer quote parts through static
                // DetailsContent composables rather than through a Content method on the target.
                DetailsContent.QuoteDetailSectionItem(insurerDetailSection, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 28: {
                DetailSection detailSection = (DetailSection) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Takes a DetailSection, whereas case 27 takes an InsurerDetailSection. The two
                // are cast separately, so swapping their case numbers throws.
                DetailsContent.QuoteDetailSection(detailSection, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Reached for 29 and for every other number outside 0 to 28. An unexpected caseId
            // therefore surfaces here as a ClassCastException, unless the target happens to be an
            // InsurerPaymentOption.
            default: {
                InsurerPaymentOption insurerPaymentOption = (InsurerPaymentOption) this.target;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                DetailsContent.QuotePaymentOption(insurerPaymentOption, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
