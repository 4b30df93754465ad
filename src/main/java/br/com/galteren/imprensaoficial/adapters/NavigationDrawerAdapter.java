/*
 * Feeds a navigation drawer list in which position 0 is a header row and every later position maps
 * to one DrawerItem value, shifted by one. getCount, getItem and getPosition all apply that
 * one-row offset, and getItemViewType picks the header or item layout for getView. The setters for
 * the current item, header title and button visibility store state that the holders' format
 * methods read, then call notifyDataSetChanged so visible rows redraw. Clicks go to the
 * NavigationDrawerListener when one was given.
 */
package br.com.galteren.imprensaoficial.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.galteren.imprensaoficial.R;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.utils.DrawerItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NavigationDrawerAdapter extends ArrayAdapter<DrawerItem> {

  @Retention(RetentionPolicy.SOURCE)
  public @interface ViewType {
  }

  public static final int VIEW_TYPE_HEADER = 0;
  public static final int VIEW_TYPE_ITEM = 1;
  /**
   * Number of rows placed before the DrawerItem values, and so the offset between list positions
   * and array indexes: position 1 is index 0.
   */
  private final int EXTRA_ITEMS = 1;

  /**
   * Header text; when it is null or empty the header shows the app name instead.
   */
  private String currentHeaderTitle;

  private NavigationDrawerListener callback;
  private DrawerItem currentItem;
  /**
   * Controls whether the header's change-diary button is shown; it stays false until
   * setChangePressButtonEnabled is called.
   */
  private boolean diaryButtonEnabled = false;

  public NavigationDrawerAdapter(Context context, NavigationDrawerListener navigationDrawerListener) {
    super(context, R.layout.adapter_menu_item, DrawerItem.values());

    // The main item starts out highlighted.
    currentItem = DrawerItem.getMain();
    callback = navigationDrawerListener;
  }

  @Override public int getCount() {
    // Adds the header row, so N drawer items give N + 1 rows.
    return super.getCount() + EXTRA_ITEMS;
  }

  @Override public DrawerItem getItem(int position) {
    if (position == 0) {
      // The header row has no DrawerItem, so callers must handle null at position 0.
      return null;
    } else {
      return super.getItem(position - EXTRA_ITEMS);
    }
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    int type = getItemViewType(position);
    if (type == VIEW_TYPE_HEADER) {
      return getHeaderView(convertView, parent);
    } else {
      return getItemView(position, convertView, parent);
    }
  }

  @Override public int getPosition(DrawerItem item) {
    // Maps an item back to its list position: a value at index 2 lands at position 3. An item not
    // found gives -1 from the superclass, which becomes 0 here, the header's position.
    return super.getPosition(item) + EXTRA_ITEMS;
  }

  public void setChangePressButtonEnabled(boolean visible) {
    diaryButtonEnabled = visible;
    notifyDataSetChanged();
  }

  public void updateHeaderTitle(String title) {
    currentHeaderTitle = title;
    notifyDataSetChanged();
  }

  private View getItemView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.adapter_menu_item, parent, false);
      holder = new ItemViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      // The cast holds because getViewTypeCount and getItemViewType make the list recycle item
      // rows only into item positions.
      holder = (ItemViewHolder) convertView.getTag();
    }
    // position is a list position, so getItem applies the header offset here.
    holder.format(getItem(position));
    return convertView;
  }

  private View getHeaderView(View convertView, ViewGroup parent) {
    HeaderViewHolder holder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(getContext()).inflate(R.layout.adapter_header, parent, false);
      holder = new HeaderViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (HeaderViewHolder) convertView.getTag();
    }
    holder.format(currentHeaderTitle);
    return convertView;
  }

  public DrawerItem getCurrentItem() {
    return currentItem;
  }

  public void setCurrentItem(DrawerItem currentItem) {
    this.currentItem = currentItem;
    notifyDataSetChanged();
  }

  @Override public int getItemViewType(int position) {
    if (position == 0) {
      return VIEW_TYPE_HEADER;
    } else {
      return VIEW_TYPE_ITEM;
    }
  }

  @Override public int getViewTypeCount() {
    // Must cover both values getItemViewType returns, 0 and 1, so the list keeps recycled header
    // and item views apart.
    return 2;
  }

  public interface NavigationDrawerListener {
    void onNavigationItemClick(DrawerItem item);

    void onSelectEditalButtonClick();
  }

  public class HeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_diary_name) TextView diaryNameTextView;
    @BindView(R.id.button_change_diary) Button changeDiaryButton;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.button_change_diary) public void onChangeDiaryButtonClick() {
      // With no listener the click is ignored.
      if (callback == null) {
        return;
      }

      callback.onSelectEditalButtonClick();
    }

    public void format(String title) {
      this.diaryNameTextView.setText(
          TextUtils.isEmpty(title) ? itemView.getContext().getString(R.string.app_name) : title);
      // GONE rather than INVISIBLE, so a hidden button takes no space in the header.
      changeDiaryButton.setVisibility(diaryButtonEnabled ? View.VISIBLE : View.GONE);
    }
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imageIcon) public ImageView imageIcon;
    @BindView(R.id.title) public TextView titles;

    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void format(final DrawerItem item) {
      titles.setText(item.titleRes);
      imageIcon.setImageResource(item.iconRes);

      // DrawerItem values are compared by reference. Only the item last passed to setCurrentItem,
      // or the main item at start, gets the highlight color.
      if (item == currentItem) {
        titles.setTextColor(
            ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryDark));

        imageIcon.setColorFilter(
            ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryDark),
            PorterDuff.Mode.SRC_ATOP);
      } else {
        titles.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black54));
        imageIcon.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.black26),
            PorterDuff.Mode.SRC_IN);
      }

      // Runs after the coloring above, so a disabled row's grey title overrides the color set
      // there.
      setupItemAction(item);
    }

    private void setupItemAction(final DrawerItem item) {
      // The current press type is read on every bind. When there is none, items that depend on one
      // are greyed out and made unclickable.
      PressType pressType = PressType.getCurrent(getContext());
      if (pressType == null && item.isPressDependant()) {
        itemView.setEnabled(false);
        titles.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black26));
        // A recycled row may still carry a listener from an earlier enabled binding, so it has to
        // be cleared here.
        itemView.setOnClickListener(null);
      } else {
        // Re-enabled explicitly, since a recycled row may have been disabled by an earlier bind.
        itemView.setEnabled(true);

        itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (callback == null) {
              return;
            }

            callback.onNavigationItemClick(item);
          }
        });
      }
    }
  }
}
