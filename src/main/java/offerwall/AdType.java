package offerwall;

/**
 * The kinds of ad list.
 */
public enum AdType {
	/** Shopping ads, found by a keyword. */
	CPS
}
