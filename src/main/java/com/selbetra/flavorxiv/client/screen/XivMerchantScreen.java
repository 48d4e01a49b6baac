/*
 * A merchant trading screen over a MerchantMenu that draws a themed background, a scrollable
 * column of seven trade rows and a scrollbar. The rows are buttons created once in init at fixed
 * positions. Each one shows the offer at scrollOffset plus its row, so the shared scrollOffset and
 * selectedTrade fields decide what every row draws, highlights and sends. updateTradeButtons
 * re-clamps both fields and refreshes row visibility and labels. It runs on every render and after
 * each scroll or drag, so a shorter offer list never leaves a stale index. Pressing a row selects
 * the offer locally and tells the server; a left click on the track starts a drag that lasts until
 * the left button is released.
 */
package com.selbetra.flavorxiv.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSelectTradePacket;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public final class XivMerchantScreen extends AbstractContainerScreen<MerchantMenu> {
	private static final int VISIBLE_TRADES = 7;
	private static final int ROW_X = 5;
	private static final int ROW_Y = 18;
	private static final int ROW_WIDTH = 88;
	private static final int ROW_HEIGHT = 20;
	private static final int SCROLL_X = 94;
	private static final int SCROLL_WIDTH = 6;
	private static final int SCROLL_HEIGHT = 140;
	private static final int THUMB_HEIGHT = 27;
	private static final int UNAVAILABLE_COLOR = 0xFF963C38;

	private final TradeScreenTheme theme;
	/**
	 * Indexed by visible row, not by offer; a button's offer is found by adding scrollOffset to
	 * its row.
	 */
	private final TradeOfferButton[] tradeButtons = new TradeOfferButton[VISIBLE_TRADES];

	/**
	 * Index into the menu's offers, clamped to 0 to size - 1 on each update, so it is 0 when there
	 * are no offers.
	 */
	private int selectedTrade;
	/**
	 * Index of the offer in the top row, kept between 0 and maxScroll().
	 */
	private int scrollOffset;
	/**
	 * True only from a left click on the scrollbar track until the left button is released.
	 */
	private boolean scrolling;

	public XivMerchantScreen(
			MerchantMenu menu,
			Inventory playerInventory,
			Component title,
			TradeScreenTheme theme
	) {
		super(menu, playerInventory, title);
		this.theme = theme;
		this.imageWidth = 276;
		this.imageHeight = 166;
		this.inventoryLabelX = 107;
		this.inventoryLabelY = 72;
	}

	@Override
	protected void init() {
		super.init();
		// Centres the theme's full background, then shifts by the theme origin, so leftPos marks
		// the trade panel inside that texture; renderBg and hasClickedOutside subtract the origin
		// to get back to the background corner.
		this.leftPos = (this.width - this.theme.width) / 2 + this.theme.originX;
		this.topPos = (this.height - this.theme.height) / 2 + this.theme.originY;
		this.scrolling = false;

		// The buttons are rebuilt on every init, for example after a resize, with fixed row
		// positions; only their content changes with scrolling.
		for (int visibleRow = 0; visibleRow < VISIBLE_TRADES; visibleRow++) {
			this.tradeButtons[visibleRow] = this.addRenderableWidget(new TradeOfferButton(
					this.leftPos + ROW_X,
					this.topPos + ROW_Y + visibleRow * ROW_HEIGHT,
					visibleRow
			));
		}
		// Fills labels and visibility before the first frame.
		this.updateTradeButtons();
	}

	private void updateTradeButtons() {
		MerchantOffers offers = this.menu.getOffers();
		this.scrollOffset = Mth.clamp(this.scrollOffset, 0, this.maxScroll());
		// The Math.max keeps the upper bound at 0 or more when the list is empty.
		this.selectedTrade = Mth.clamp(this.selectedTrade, 0, Math.max(0, offers.size() - 1));
		for (int visibleRow = 0; visibleRow < VISIBLE_TRADES; visibleRow++) {
			TradeOfferButton tradeButton = this.tradeButtons[visibleRow];
			if (tradeButton != null) {
				int offerIndex = this.scrollOffset + visibleRow;
				// With 9 offers and scrollOffset 2, row 6 shows offer 8 and stays visible; any row
				// past the end is hidden.
				tradeButton.visible = offerIndex < offers.size();
				// Hidden rows are also made inactive so they cannot be clicked.
				tradeButton.active = tradeButton.visible;
				if (tradeButton.visible) {
					MerchantOffer offer = offers.get(offerIndex);
					ItemStack result = offer.getResult();
					tradeButton.setMessage(Component.translatable(
							"gui.xiv_flavor.trade.offer",
							result.getCount(),
							result.getHoverName()
					));
				}
			}
		}
	}

	private int maxScroll() {
		// For example, 12 offers give 5 and 7 or fewer give 0, which turns off wheel and drag
		// scrolling and greys the thumb.
		return Math.max(0, this.menu.getOffers().size() - VISIBLE_TRADES);
	}

	private void selectTrade(int offerIndex) {
		// Ignores rows beyond the list and does nothing while no server connection exists.
		if (offerIndex < 0 || offerIndex >= this.menu.getOffers().size() || this.minecraft == null || this.minecraft.getConnection() == null) {
			return;
		}
		this.selectedTrade = offerIndex;
		// The menu is told about the choice first, then payment items are moved into the trade
		// slots on the client, and the packet makes the server select the same trade.
		this.menu.setSelectionHint(offerIndex);
		this.menu.tryMoveItems(offerIndex);
		this.minecraft.getConnection().send(new ServerboundSelectTradePacket(offerIndex));
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.blit(
				this.theme.texture,
				this.leftPos - this.theme.originX,
				this.topPos - this.theme.originY,
				0F,
				0F,
				this.theme.width,
				this.theme.height,
				this.theme.textureWidth,
				this.theme.textureHeight
		);
		this.renderScrollbar(graphics, mouseX, mouseY);

		MerchantOffers offers = this.menu.getOffers();
		// selectedTrade is already clamped by updateTradeButtons, which render runs before
		// drawing, so this lookup stays in range whenever the list is non-empty.
		if (!offers.isEmpty() && offers.get(this.selectedTrade).isOutOfStock()) {
			drawCross(graphics, this.leftPos + 191, this.topPos + 39, 11);
		}
	}

	private void renderScrollbar(GuiGraphics graphics, int mouseX, int mouseY) {
		int x = this.leftPos + SCROLL_X;
		int y = this.topPos + ROW_Y;
		graphics.fill(x, y, x + SCROLL_WIDTH, y + SCROLL_HEIGHT, this.theme.border);
		graphics.fill(x + 1, y + 1, x + SCROLL_WIDTH - 1, y + SCROLL_HEIGHT - 1, this.theme.track);

		int range = this.maxScroll();
		// The thumb travels 113 pixels; with range 5 and scrollOffset 2, 2 / 5 * 113 = 45.2 rounds
		// to 45.
		int thumbY = y + (range == 0 ? 0 : Math.round((float) this.scrollOffset / range * (SCROLL_HEIGHT - THUMB_HEIGHT)));
		boolean hovering = mouseX >= x && mouseX < x + SCROLL_WIDTH && mouseY >= thumbY && mouseY < thumbY + THUMB_HEIGHT;
		// When there is nothing to scroll, the unavailable colour wins over hover and drag.
		int thumbColor = range == 0
				? this.theme.unavailable
				: this.scrolling || hovering ? this.theme.hover : this.theme.selected;
		drawPanel(graphics, x, thumbY, SCROLL_WIDTH, THUMB_HEIGHT, thumbColor);

		// Three one-pixel grip lines sit 10, 13 and 16 pixels below the thumb top.
		for (int line = 0; line < 3; line++) {
			graphics.fill(x + 2, thumbY + 10 + line * 3, x + SCROLL_WIDTH - 2, thumbY + 11 + line * 3, this.theme.shadow);
		}
	}

	@Override
	protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
		// Centres the title on x 188 relative to the panel.
		graphics.drawString(this.font, this.title, 188 - this.font.width(this.title) / 2, 6, this.theme.text, false);
		graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, this.theme.text, false);
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Runs before super.render so the buttons draw the current offers and scroll position.
		this.updateTradeButtons();
		super.render(graphics, mouseX, mouseY, partialTick);
		this.renderTooltip(graphics, mouseX, mouseY);
		// Only the first hovered row gets a trade tooltip.
		for (TradeOfferButton tradeButton : this.tradeButtons) {
			if (tradeButton != null && tradeButton.visible && tradeButton.isMouseOver(mouseX, mouseY)) {
				tradeButton.renderTradeTooltip(graphics, mouseX, mouseY);
				break;
			}
		}
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (this.maxScroll() > 0 && this.isOverTradeList(mouseX, mouseY)) {
			// Subtracting scrollY moves the list up one offer per wheel step of 1.0; the clamp
			// stops it at either end.
			this.scrollOffset = Mth.clamp((int) (this.scrollOffset - scrollY), 0, this.maxScroll());
			this.updateTradeButtons();
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// A click anywhere on the track, not just the thumb, starts a drag and jumps there.
		if (button == 0 && this.maxScroll() > 0
				&& mouseX >= this.leftPos + SCROLL_X && mouseX < this.leftPos + SCROLL_X + SCROLL_WIDTH
				&& mouseY >= this.topPos + ROW_Y && mouseY < this.topPos + ROW_Y + SCROLL_HEIGHT) {
			this.scrolling = true;
			this.scrollTo(mouseY);
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (this.scrolling && button == 0) {
			this.scrollTo(mouseY);
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (this.scrolling && button == 0) {
			this.scrolling = false;
			return true;
		}
		return super.mouseReleased(mouseX, mouseY, button);
	}

	private void scrollTo(double mouseY) {
		// Centres the thumb on the cursor and maps its travel onto the scroll range.
		double ratio = (mouseY - this.topPos - ROW_Y - THUMB_HEIGHT / 2F) / (double) (SCROLL_HEIGHT - THUMB_HEIGHT);
		// With topPos 0 and mouseY 88, ratio is (88 - 18 - 13.5) / 113 = 0.5, and with maxScroll 5
		// that rounds to offset 3; the clamp covers a cursor above or below the track.
		this.scrollOffset = Mth.clamp((int) Math.round(ratio * this.maxScroll()), 0, this.maxScroll());
		this.updateTradeButtons();
	}

	private boolean isOverTradeList(double mouseX, double mouseY) {
		// The list area reaches from the left edge of the rows to the right edge of the scrollbar,
		// so the wheel also works over the bar.
		return mouseX >= this.leftPos + ROW_X && mouseX < this.leftPos + SCROLL_X + SCROLL_WIDTH
				&& mouseY >= this.topPos + ROW_Y && mouseY < this.topPos + ROW_Y + SCROLL_HEIGHT;
	}

	@Override
	protected boolean hasClickedOutside(double mouseX, double mouseY, int guiLeft, int guiTop, int button) {
		// Uses the theme's background bounds instead of imageWidth, so a click anywhere on the
		// drawn texture counts as inside.
		int backgroundLeft = this.leftPos - this.theme.originX;
		int backgroundTop = this.topPos - this.theme.originY;
		return mouseX < backgroundLeft
				|| mouseY < backgroundTop
				|| mouseX >= backgroundLeft + this.theme.width
				|| mouseY >= backgroundTop + this.theme.height;
	}

	private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height, int fill) {
		// A one-pixel border with the fill inside, then a lighter top and left edge and a shadowed
		// bottom and right edge for a raised look.
		graphics.fill(x, y, x + width, y + height, this.theme.border);
		graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, fill);
		graphics.hLine(x + 1, x + width - 2, y + 1, this.theme.highlight);
		graphics.vLine(x + 1, y + 1, y + height - 2, this.theme.highlight);
		graphics.hLine(x + 2, x + width - 2, y + height - 2, this.theme.shadow);
		graphics.vLine(x + width - 2, y + 2, y + height - 2, this.theme.shadow);
	}

	private void drawArrow(GuiGraphics graphics, int x, int y, boolean unavailable) {
		if (unavailable) {
			// Out-of-stock offers show a 7-pixel cross in place of the arrow.
			drawCross(graphics, x + 2, y - 3, 7);
			return;
		}
		// A 9 by 2 shaft, then four columns that shrink by one pixel top and bottom to form the
		// head.
		graphics.fill(x, y, x + 9, y + 2, this.theme.text);
		for (int offset = 0; offset < 4; offset++) {
			graphics.fill(x + 6 + offset, y - 3 + offset, x + 7 + offset, y + 5 - offset, this.theme.text);
		}
	}

	private static void drawCross(GuiGraphics graphics, int x, int y, int size) {
		for (int offset = 0; offset < size; offset++) {
			// Two 2 by 2 squares per step trace both diagonals of a size by size cross.
			graphics.fill(x + offset, y + offset, x + offset + 2, y + offset + 2, UNAVAILABLE_COLOR);
			graphics.fill(x + size - offset - 1, y + offset, x + size - offset + 1, y + offset + 2, UNAVAILABLE_COLOR);
		}
	}

	private final class TradeOfferButton extends AbstractButton {
		private final int row;

		private TradeOfferButton(int x, int y, int row) {
			super(x, y, ROW_WIDTH, ROW_HEIGHT, Component.empty());
			this.row = row;
		}

		@Override
		public void onPress() {
			XivMerchantScreen.this.selectTrade(XivMerchantScreen.this.scrollOffset + this.row);
		}

		@Override
		protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			int offerIndex = XivMerchantScreen.this.scrollOffset + this.row;
			MerchantOffers offers = XivMerchantScreen.this.menu.getOffers();
			// Guards against a stale offset when the offer list shrinks between updates.
			if (offerIndex >= offers.size()) {
				return;
			}
			MerchantOffer offer = offers.get(offerIndex);
			boolean selected = offerIndex == XivMerchantScreen.this.selectedTrade;
			// Out of stock beats hover, and hover beats selection.
			int fill = offer.isOutOfStock()
					? XivMerchantScreen.this.theme.unavailable
					: this.isHoveredOrFocused()
					? XivMerchantScreen.this.theme.hover
					: selected ? XivMerchantScreen.this.theme.selected : XivMerchantScreen.this.theme.button;
			drawPanel(graphics, this.getX(), this.getY(), this.width, this.height, fill);

			this.renderCost(graphics, offer.getBaseCostA(), offer.getCostA(), this.getX() + 5, this.getY() + 2);
			this.renderItem(graphics, offer.getCostB(), this.getX() + 35, this.getY() + 2);
			XivMerchantScreen.this.drawArrow(graphics, this.getX() + 54, this.getY() + 9, offer.isOutOfStock());
			this.renderItem(graphics, offer.getResult(), this.getX() + 68, this.getY() + 2);
		}

		private void renderCost(GuiGraphics graphics, ItemStack baseCost, ItemStack cost, int x, int y) {
			graphics.renderFakeItem(cost, x, y);
			// Unchanged prices draw as a normal stack.
			if (baseCost.getCount() == cost.getCount()) {
				graphics.renderItemDecorations(XivMerchantScreen.this.font, cost, x, y);
				return;
			}
			// A changed price, such as a base of 10 and a cost of 7, shows the base count, forcing
			// the label when it is 1. The current count is drawn right-aligned in white at depth
			// 200, and a red strike line is drawn at depth 300 above the base count.
			graphics.renderItemDecorations(XivMerchantScreen.this.font, baseCost, x, y, baseCost.getCount() == 1 ? "1" : null);
			graphics.pose().pushPose();
			graphics.pose().translate(0F, 0F, 200F);
			String currentCount = Integer.toString(cost.getCount());
			graphics.drawString(XivMerchantScreen.this.font, currentCount, x + 31 - XivMerchantScreen.this.font.width(currentCount), y + 9, 0xFFFFFFFF, true);
			graphics.pose().popPose();
			graphics.pose().pushPose();
			graphics.pose().translate(0F, 0F, 300F);
			graphics.fill(x + 7, y + 12, x + 19, y + 13, UNAVAILABLE_COLOR);
			graphics.pose().popPose();
		}

		private void renderItem(GuiGraphics graphics, ItemStack stack, int x, int y) {
			if (!stack.isEmpty()) {
				graphics.renderFakeItem(stack, x, y);
				graphics.renderItemDecorations(XivMerchantScreen.this.font, stack, x, y);
			}
		}

		private void renderTradeTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
			int offerIndex = XivMerchantScreen.this.scrollOffset + this.row;
			MerchantOffers offers = XivMerchantScreen.this.menu.getOffers();
			if (offerIndex >= offers.size()) {
				return;
			}

			MerchantOffer offer = offers.get(offerIndex);
			int localX = mouseX - this.getX();
			ItemStack tooltipStack = ItemStack.EMPTY;
			// The hit zones follow the drawn layout: the first cost starts at x 5 and includes its
			// count text, the second cost is at 35, the result is at 68, and the arrow gap only
			// shows a tooltip for out-of-stock offers.
			if (localX >= 5 && localX < 34) {
				tooltipStack = offer.getCostA();
			} else if (localX >= 35 && localX < 51) {
				tooltipStack = offer.getCostB();
			} else if (localX >= 68 && localX < 84) {
				tooltipStack = offer.getResult();
			} else if (offer.isOutOfStock() && localX >= 52 && localX < 66) {
				graphics.renderTooltip(
						XivMerchantScreen.this.font,
						Component.translatable("gui.xiv_flavor.trade.unavailable"),
						mouseX,
						mouseY
				);
			}
			if (!tooltipStack.isEmpty()) {
				graphics.renderTooltip(XivMerchantScreen.this.font, tooltipStack, mouseX, mouseY);
			}
		}

		@Override
		protected void updateWidgetNarration(NarrationElementOutput output) {
			this.defaultButtonNarrationText(output);
		}
	}
}
