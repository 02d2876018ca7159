package androidx.lifecycle.runtime;

public final class R {
    private R() {
    }

    public static final class id {

        /**
         * Designates a View as the ViewTreeOwner of another View tree. Any View.findViewTreeLifecycleOwner()
         * calls from Views lower in the hierarchy will find this owner associated with the view
         * with this tag.
         * <p>Type: LifecycleOwner</p>
         */
        public static final int view_tree_lifecycle_owner = 0x7f0b023f;

        private id() {
        }
    }
}
