package unnamed;

/** The focus states that ViewStateSwitchMap switches on. */
public enum ViewState { Active, ActiveParent, Captured, Inactive }
