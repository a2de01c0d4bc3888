package app.refresh;

/**
 * 尾部
 */
public interface Footer extends RefreshComponent {

    /**
     * 设置是否没有更多数据
     *
     * @param noMoreData true表示没有更多数据，false表示有更多数据
     * @return 设置成功与否
     */
    boolean setNoMoreData(boolean noMoreData);
}
