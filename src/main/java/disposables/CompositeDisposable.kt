package disposables

/** The view model's disposables: the same bag the presenters use. */
typealias CompositeDisposable = disposable.DisposableBag
