/*
 * Callback receiving the adapter position of a chosen press group.
 */
package br.com.galteren.imprensaoficial.adapters.presses;

public interface OnPressGroupSelectedListener {

    void onPressGroupSelected(int position);
}
