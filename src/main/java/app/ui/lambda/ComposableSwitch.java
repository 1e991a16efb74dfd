/*
 * Selects one of thirty item composables by a fixed index and exposes it as a three-argument
 * function, so one class can serve as content for many lazy-list items and padded content slots.
 * Nothing is captured besides the index. The receiver, composer and integer come in through
 * invoke, are cast and forwarded unchanged, and the callee's return value is passed back.
 */
package app.ui.lambda;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import app.base.BottomSheetComposables;
import app.base.BalanceListComposables;

import app.coroutine.QuoteCoroutineItems;
import app.coroutine.QuoteLoadingItems;
import app.coroutine.QuoteLoadingRows;
import app.coroutine.QuoteLoadingScaffold;
import app.coroutine.QuotePreviews;

import details.DetailsItems;

import vehicle.VehicleBlocks;
import composables.VehicleViewSingletons;

public final class ComposableSwitch implements Function3 {
  /**
   * Fixed at construction. Values 0 through 28 map to the cases below; any other value, negative
   * or larger, reaches the fallback after the switch.
   */
  public final int index;

  public ComposableSwitch(int value) {
    this.index = value;
  }

  @Override
  public final Object invoke(Object obj, Object object, Object object2) {
    // The receiver type depends on the index: cases 14, 17, 18, 22 and 23 cast obj to
    // PaddingValues, and all others cast it to LazyItemScope. The caller must pair each index with
    // the matching receiver, or invoke throws ClassCastException.
    switch (this.index) {
      case 0: 
        return HiredAssistanceFactory.headerItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 1: 
        return HiredAssistanceFactory.detailItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 2: 
        return HiredAssistanceSectionFactory.sectionItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 3: 
        return HiredAssistanceSectionFactory.sectionTitle((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 4: 
        return InsurerQuoteRowFactory.rowValue((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 5: 
        return InsurerQuoteRowFactory.rowAction((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 6: 
        return InsurerQuoteRowFactory.rowTitle((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 7: 
        return TokenHolder.leadingItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 8: 
        return TokenHolder.trailingItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 9: 
        return DetailsItems.detailsItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 10: 
        return VehicleBlocks.blockFooter((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 11: 
        return VehicleBlocks.blockBody((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 12: 
        return VehicleBlocks.blockHeader((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 13: 
        return VehicleBlocks.blockAction((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 14: 
        // Index 14 is the only VehicleBlocks entry that takes PaddingValues; its neighbours,
        // indexes 10 to 13, take LazyItemScope.
        return VehicleBlocks.blockPadded((PaddingValues)obj, (Composer)object, (Integer)object2);
      case 15: 
        return VehicleViewSingletons.itemContent((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 16: 
        return QuoteLoadingItems.loadingItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 17: 
        // Index 17 shares its owner with index 16 but takes PaddingValues, so the two entries
        // cannot be given the same receiver.
        return QuoteLoadingItems.loadingFooter((PaddingValues)obj, (Composer)object, (Integer)object2);
      case 18: 
        return QuoteLoadingScaffold.loadingScaffold((PaddingValues)obj, (Composer)object, (Integer)object2);
      case 19: 
        return QuoteLoadingRows.loadingRow((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 20: 
        return QuoteCoroutineItems.coroutineItem((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 21: 
        return QuoteCoroutineItems.coroutineAction((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 22: 
        return QuoteCoroutineItems.coroutinePadded((PaddingValues)obj, (Composer)object, (Integer)object2);
      case 23: 
        return QuotePreviews.previewPadded((PaddingValues)obj, (Composer)object, (Integer)object2);
      case 24: 
        return BottomSheetComposables.sheetHeader((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 25: 
        return BottomSheetComposables.sheetBody((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 26: 
        return BottomSheetComposables.sheetFooter((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 27: 
        return BottomSheetComposables.sheetAction((LazyItemScope)obj, (Composer)object, (Integer)object2);
      case 28: 
        return BalanceListComposables.itemContent((LazyItemScope)obj, (Composer)object, (Integer)object2);
    }
    // Reached for index 29 and for any index outside 0 to 28, so a bad index renders the balance
    // subtitle item instead of failing.
    return BalanceListComposables.subtitleItemContent((LazyItemScope)obj, (Composer)object, (Integer)object2);
  }
}
