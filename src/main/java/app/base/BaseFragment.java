package app.base;

import core.app.main.common.BaseActivity;
import core.app.main.common.PageItem;

/**
 * A page of one of the app's screens.
 */
public abstract class BaseFragment<A extends BaseActivity> extends PageItem<A> {
}
