package app.fragment

/** The component as a fragment's injector sees it (the activity's). */
interface FragmentComponent
