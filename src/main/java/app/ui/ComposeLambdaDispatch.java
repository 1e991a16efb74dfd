/*
 * Packages a composable call with two captured objects and a captured flag word, so it can be
 * rerun later as a two-argument function of the composer and a changed value. The kind field is
 * fixed at construction and picks one of twenty-eight branches in invoke. Each branch casts first
 * and second to the types it expects and forwards them, with the composer, to a single target.
 * Branches that call the app's own composables rebuild their flags from bits and ignore the
 * incoming changed value, while branches that call library helpers pass both bits and that value
 * through.
 */
package app.ui;

import android.content.Context;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.runtime.saveable.SaveableStateHolder;
import androidx.compose.ui.Modifier;

import br.com.dormerix.zonaazul.activity.tag.TagDisputeSuccessActivity;
import br.com.dormerix.zonaazul.activity.tag.TagDisputeWithUploadActivity;
import br.com.dormerix.zonaazul.model.Dashboard;
import br.com.dormerix.zonaazul.model.MagazineLink;
import br.com.dormerix.zonaazul.model.TrustedDeviceSheet;

import app.model.fields.FormFieldState;
import app.model.fields.FormFieldsKt;
import app.model.fields.FormState;

import dialog.DialogComposables;
import h7.SaveableHolderKt;

import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.m5.ConfigurableIntercomThemeKt;
import io.intercom.android.sdk.m5.components.FooterNoticeKt;
import io.intercom.android.sdk.m5.home.data.HomeCards;
import io.intercom.android.sdk.m5.home.ui.components.NewConversationCardKt;
import io.intercom.android.sdk.m5.home.ui.components.SpacesCardKt;
import io.intercom.android.sdk.m5.home.ui.components.TicketLinksCardKt;
import io.intercom.android.sdk.m5.notification.ChatFullNotificationKt;
import io.intercom.android.sdk.models.Conversation;
import io.intercom.android.sdk.models.OpenMessengerResponse;
import io.intercom.android.sdk.post.PostActivityV2Kt;
import io.intercom.android.sdk.survey.ui.questiontype.files.FileUploadProgressComponentKt;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.base.DeviceValidationKt;

import app.magazine.FooterContent;
import app.magazine.MagazineFeeds;

import app.tag.DisputeUploadState;

/** Composable restart lambdas with two captured values and changed flags, selected by kind. */
public final class ComposeLambdaDispatch implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 26 each have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * First captured argument. Its required runtime type depends on kind, and a mismatch only
     * shows up as a ClassCastException when invoke casts it.
     */
    public final Object first;
    /**
     * Second captured argument, cast per kind like first. In cases 1, 4 and 8 it is passed on
     * uncast as a plain Object.
     */
    public final Object second;
    /**
     * Captured changed flags for the target. Depending on the branch they are passed raw, or with
     * bit 0 set and run through updateChangedFlags.
     */
    public final int bits;

    /**
     * Stores the same four fields as the other constructor. Only the parameter order differs, with
     * bits before second, which gives the two overloads distinct signatures.
     */
    public ComposeLambdaDispatch(Object first, int bits, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.bits = bits;
        this.second = second;
    }

    /**
     * Variant with second before bits. An object built here behaves exactly like one built by the
     * other constructor with the same values.
     */
    public ComposeLambdaDispatch(Object first, Object second, int bits, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.bits = bits;
    }

    /**
     * Every branch casts composerArg to Composer and unboxes changedArg as an Integer, so a
     * non-Integer throws even where the number goes unused. App composable branches return Unit;
     * the others return whatever the called method returns.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            // Bit 0 is set before updateChangedFlags; in Compose's changed-flag convention that
            // bit marks a forced call rather than a skippable one. The incoming changed value is
            // read and dropped. Example: bits 0b0110 becomes 0b0111 before the update.
            case 0: {
                final Dashboard dashboard = (Dashboard) first;
                final Function1 callback = (Function1) second;
                final Composer composer = (Composer) composerArg;
                final int flags = bits | 1;
                ((Integer) changedArg).intValue();
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                DashboardComposables.FeatureCountdownTimer(dashboard, callback, composer, updated);
                return Unit.INSTANCE;
            }
            case 1: {
                // Passes the transition, the uncast state, bits, the composer and the incoming
                // changed value in that order, with bits left unmodified.
                final Transition<Object> transition = (Transition<Object>) first;
                final Composer composer = (Composer) composerArg;
                final Object state = second;
                final int flags = bits;
                final int changed = (int) changedArg;
                return Transition.a(transition, state, flags, composer, changed);
            }
            case 2: {
                // The block is cast to a parameterised Function1, but erasure means its type
                // arguments are not checked, so a wrongly shaped lambda fails only when called.
                final Modifier modifier = (Modifier) first;
                final Function1<Object, Unit> block = (Function1<Object, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return CanvasKt.c(modifier, block, bits, composer, changed);
            }
            case 3: {
                final ContextMenuScope scope = (ContextMenuScope) first;
                final ContextMenuColors colors = (ContextMenuColors) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return ContextMenuScope.b(scope, colors, bits, composer, changed);
            }
            case 4: {
                // Here bits comes before the uncast key in the call, unlike case 1, where the
                // captured state precedes bits.
                final LazyLayoutItemProvider provider = (LazyLayoutItemProvider) first;
                final Composer composer = (Composer) composerArg;
                final Object key = second;
                final int flags = bits;
                final int changed = (int) changedArg;
                return LazyLayoutItemContentFactoryKt.b(provider, flags, key, composer, changed);
            }
            // Cases 5 to 7 share one shape: a provided value, an array of them or a whole context,
            // plus the content lambda. Each is handed with bits and the incoming changed value to
            // a different CompositionLocalKt helper.
            case 5: {
                final ProvidedValue<?> value = (ProvidedValue<?>) first;
                final Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return CompositionLocalKt.a(value, content, bits, composer, changed);
            }
            case 6: {
                final ProvidedValue<?>[] values = (ProvidedValue<?>[]) first;
                final Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return CompositionLocalKt.c(values, content, bits, composer, changed);
            }
            case 7: {
                final CompositionLocalContext context = (CompositionLocalContext) first;
                final Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return CompositionLocalKt.b(context, content, bits, composer, changed);
            }
            case 8: {
                // The lambda object itself is captured as first and its single argument as second.
                final ComposableLambdaImpl lambda = (ComposableLambdaImpl) first;
                final Composer composer = (Composer) composerArg;
                final Object argument = second;
                final int flags = bits;
                final int changed = (int) changedArg;
                return ComposableLambdaImpl.o(lambda, argument, flags, composer, changed);
            }
            case 9: {
                // The argument array is captured first and the lambda second, and bits sits
                // between them in the call.
                final Object[] arguments = (Object[]) first;
                final ComposableLambdaNImpl lambda = (ComposableLambdaNImpl) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return ComposableLambdaNImpl.a(arguments, bits, lambda, composer, changed);
            }
            case 10: {
                final RetainedValuesStore store = (RetainedValuesStore) first;
                final Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return LocalRetainedValuesStoreKt.a(store, content, bits, composer, changed);
            }
            // Cases 11, 12, 22, 23 and 24 follow case 0. Bits gets bit 0 set and goes through
            // updateChangedFlags, and the composer's own changed value is ignored.
            case 11: {
                final FormState form = (FormState) first;
                final FormFieldState field = (FormFieldState) second;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int flags = bits | 1;
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                FormFieldsKt.FormSingleField(form, field, composer, updated);
                return Unit.INSTANCE;
            }
            case 12: {
                // items and visible use raw List and Collection types, so their element types are
                // not checked at these casts.
                final List items = (List) first;
                final Collection visible = (Collection) second;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int flags = bits | 1;
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                DialogComposables.PopulateVisibleList(items, visible, composer, updated);
                return Unit.INSTANCE;
            }
            // Cases 13, 25, 26 and the default pass bits unchanged, without setting bit 0 or
            // calling updateChangedFlags, and also ignore the incoming value. The composer comes
            // before the flags here but after them in 25, 26 and the default.
            case 13: {
                final SaveableStateHolder holder = (SaveableStateHolder) first;
                final Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int flags = bits;
                ((Integer) changedArg).intValue();
                return SaveableHolderKt.restartSaveableContent(holder, content, composer, flags);
            }
            // Cases 14 to 21 forward to Intercom SDK helpers in the order first, second, bits,
            // composer, incoming changed value.
            case 14: {
                final AppConfig config = (AppConfig) first;
                final Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return ConfigurableIntercomThemeKt.a(config, content, bits, composer, changed);
            }
            case 15: {
                // A null first passes the String cast; only a non-String object makes it fail.
                final String text = (String) first;
                final List items = (List) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return FooterNoticeKt.b(text, items, bits, composer, changed);
            }
            case 16: {
                final OpenMessengerResponse.NewConversationData.HomeCard card = (OpenMessengerResponse.NewConversationData.HomeCard) first;
                final Function0<Unit> onClick = (Function0<Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return NewConversationCardKt.b(card, onClick, bits, composer, changed);
            }
            case 17: {
                final HomeCards.HomeSpacesData data = (HomeCards.HomeSpacesData) first;
                final Function1 onItemClick = (Function1) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return SpacesCardKt.a(data, onItemClick, bits, composer, changed);
            }
            case 18: {
                final HomeCards.HomeTicketLinksData data = (HomeCards.HomeTicketLinksData) first;
                final Function1 onItemClick = (Function1) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return TicketLinksCardKt.a(data, onItemClick, bits, composer, changed);
            }
            case 19: {
                final Conversation conversation = (Conversation) first;
                final Context context = (Context) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return ChatFullNotificationKt.e(conversation, context, bits, composer, changed);
            }
            case 20: {
                final Modifier modifier = (Modifier) first;
                // Function3 is raw here, so none of its parameter types are checked at the cast.
                final Function3 content = (Function3) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return PostActivityV2Kt.a(modifier, content, bits, composer, changed);
            }
            case 21: {
                final String fileName = (String) first;
                final Function0<Unit> onClick = (Function0<Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int changed = (int) changedArg;
                return FileUploadProgressComponentKt.b(fileName, onClick, bits, composer, changed);
            }
            case 22: {
                final TrustedDeviceSheet sheet = (TrustedDeviceSheet) first;
                final Function1 callback = (Function1) second;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int flags = bits | 1;
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                DeviceValidationKt.ValidateDeviceType(sheet, callback, composer, updated);
                return Unit.INSTANCE;
            }
            case 23: {
                final Modifier modifier = (Modifier) first;
                final MagazineLink link = (MagazineLink) second;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int flags = bits | 1;
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                FooterContent.MagazineArticleRelated(modifier, link, composer, updated);
                return Unit.INSTANCE;
            }
            case 24: {
                final Modifier modifier = (Modifier) first;
                // The time is a boxed Long, so a null second passes the cast and is handed on as
                // null.
                final Long time = (Long) second;
                final Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                final int flags = bits | 1;
                final int updated = RecomposeScopeImplKt.updateChangedFlags(flags);
                MagazineFeeds.TimeChip(modifier, time, composer, updated);
                return Unit.INSTANCE;
            }
            case 25: {
                final TagDisputeSuccessActivity activity = (TagDisputeSuccessActivity) first;
                final Modifier modifier = (Modifier) second;
                final Composer composer = (Composer) composerArg;
                final int flags = bits;
                ((Integer) changedArg).intValue();
                return TagDisputeSuccessActivity.restartScreenContent(activity, modifier, flags, composer);
            }
            case 26: {
                final TagDisputeSuccessActivity activity = (TagDisputeSuccessActivity) first;
                final Function0<Unit> onClick = (Function0<Unit>) second;
                final Composer composer = (Composer) composerArg;
                final int flags = bits;
                ((Integer) changedArg).intValue();
                return TagDisputeSuccessActivity.restartActionButton(activity, onClick, flags, composer);
            }
            // Reached for kind 27 and for any value outside 0 to 26.
            default: {
                final TagDisputeWithUploadActivity activity = (TagDisputeWithUploadActivity) first;
                final DisputeUploadState state = (DisputeUploadState) second;
                final Composer composer = (Composer) composerArg;
                final int flags = bits;
                ((Integer) changedArg).intValue();
                return TagDisputeWithUploadActivity.restartUploadContent(activity, state, flags, composer);
            }
        }
    }
}
