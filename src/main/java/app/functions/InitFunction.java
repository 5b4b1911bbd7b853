package app.functions;

/** Function of one argument, such as a view model's initializer taking its extras. */
public interface InitFunction {
    Object invoke(Object argument);
}
