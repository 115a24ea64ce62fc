package com.soldebex.pdf;

public final class PDFViewCtrl$ProgressIndicatorController$WeakCtrlRunnable  implements Runnable {
    public PDFViewCtrl.ProgressIndicatorController owner;
    public PDFViewCtrl$ProgressIndicatorController$WeakCtrlRunnable(PDFViewCtrl.ProgressIndicatorController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The controller is held weakly and may already be collected, in which case nothing runs.
        // The queue drains only when no page scroll is pending and no document is open.
        PDFViewCtrl ctrl = PDFViewCtrl.ProgressIndicatorController.getControllerRef(this.owner).get();
        if (ctrl != null) {
            PDFViewCtrl.PageScroller scroller = PDFViewCtrl.getPageScroller(ctrl);
            boolean scrollPending = PDFViewCtrl.PageScroller.isScrollPending(scroller);
            if (!scrollPending && !PDFViewCtrl.isDocumentOpen(ctrl)) {
                this.owner.drainQueue();
            }
        }

    }
}
