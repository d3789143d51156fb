// Stand-in for ButterKnife's Unbinder: what bind returns (the *_ViewBinding object).
package butterknife;

/**
 * This has no unbind method, unlike ButterKnife's Unbinder.
 */
public interface Unbinder {
}
