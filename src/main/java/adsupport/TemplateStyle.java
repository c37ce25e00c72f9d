package adsupport;

/**
 * The style a TemplateView is given; it holds no values of its own.
 */
public final class TemplateStyle {
}
