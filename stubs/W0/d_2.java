// Stand-in for Moxy's MvpView under its R8 name (W0.d_2): the marker every view interface extends.
// It is the real moxy.MvpView, so real Moxy view states and delegates take these views.
package W0;

public interface d_2 extends moxy.MvpView {
}
