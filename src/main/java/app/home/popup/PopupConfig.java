/*
 * Empty class: declares no fields, constructors or methods.
 */
package app.home.popup;

public class PopupConfig {
}
