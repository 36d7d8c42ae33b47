// Stand-in for material-dialogs' DialogAction (obfuscated name): which dialog button was pressed.
package c.a.a;

public enum b_2 {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
