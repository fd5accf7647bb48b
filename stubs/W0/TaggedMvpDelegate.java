// Stand-in for Moxy's MvpDelegate that shows its tag: the real moxy.MvpDelegate keeps the delegate tag private,
// and the app's base activity releases its presenters by that tag (delegateTag). The rest is the real delegate.
package W0;

import moxy.MvpDelegate;

public class TaggedMvpDelegate extends MvpDelegate<Object> {
    public final String delegateTag;

    public TaggedMvpDelegate(Object delegated) {
        super(delegated);
        // This tag is computed here, apart from the superclass's own private tag, and need not
        // match it.
        delegateTag = delegated.getClass().getSimpleName() + "$MvpDelegate@" + Integer.toHexString(System.identityHashCode(this));
    }
}
