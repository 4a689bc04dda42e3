/*
 * Click handler that reapplies an album purchase binding. It captures the album and the three
 * balance figures when it is built, and on each click passes them unchanged to
 * PurchasePopup2.bindAlbumPurchase, which selects the album option again.
 */
package com.zendanix.fingame_android.util.popup;

import android.content.Context;
import android.view.View;

import com.zendanix.fingame_android.model.crfa.AlbumDetailModel;

final class AlbumBuyListener implements View.OnClickListener {
	final int coinBalance;
	final Context context;
	final AlbumDetailModel album;
	final double cashBalance;
	final int rechargeCoins;

	AlbumBuyListener(Context context, AlbumDetailModel album, int coinBalance, double cashBalance, int rechargeCoins) {
		this.context = context;
		this.album = album;
		this.coinBalance = coinBalance;
		this.cashBalance = cashBalance;
		this.rechargeCoins = rechargeCoins;
	}

	@Override
	public void onClick(final View v) {
		PurchasePopup2.bindAlbumPurchase(context, album, coinBalance, cashBalance, rechargeCoins);
	}
}
