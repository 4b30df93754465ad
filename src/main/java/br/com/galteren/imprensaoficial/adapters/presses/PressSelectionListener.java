/*
 * Callback receiving the press type the user tapped in a list.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

import br.com.galteren.imprensaoficial.models.PressType;

public interface PressSelectionListener {


    void onPressSelected(PressType pressType);
}
