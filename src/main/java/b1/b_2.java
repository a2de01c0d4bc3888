// ButterKnife's butterknife.internal.DebouncingOnClickListener under the name the shrunk code uses;
// its doClick stands as b.
package b1;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class b_2 extends DebouncingOnClickListener {
    @Override
    public final void doClick(View v) {
        b(v);
    }

    public abstract void b(View v);
}
