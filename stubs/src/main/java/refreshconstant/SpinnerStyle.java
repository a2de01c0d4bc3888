// Stand-in for SmartRefreshLayout's SpinnerStyle (the served 2.x kernel needs android.support; package as the app's code writes it): how a header or footer sits.
package refreshconstant;

public class SpinnerStyle {
    public static final SpinnerStyle Translate = new SpinnerStyle("Translate");
    public static final SpinnerStyle Scale = new SpinnerStyle("Scale");
    public static final SpinnerStyle FixedBehind = new SpinnerStyle("FixedBehind");
    public static final SpinnerStyle FixedFront = new SpinnerStyle("FixedFront");
    public static final SpinnerStyle MatchLayout = new SpinnerStyle("MatchLayout");
    /** The style ProgressBarFooter asks for, under the name the code uses: it moves up with the content. */
    public static final SpinnerStyle d = Translate;
    private final String name;

    private SpinnerStyle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
