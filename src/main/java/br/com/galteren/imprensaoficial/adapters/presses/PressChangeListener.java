/*
 * Callback with no arguments, signalling that a press changed.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

public interface PressChangeListener {

    public void onPressChanged();
}
