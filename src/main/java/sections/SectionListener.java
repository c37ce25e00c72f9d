/*
 * Its one method takes no arguments, so it cannot tell which header was tapped.
 */
package sections;

/**
 * Told when a section header of a meaning list is tapped, before the section toggles.
 */
public interface SectionListener {
    void onSectionClicked();
}
