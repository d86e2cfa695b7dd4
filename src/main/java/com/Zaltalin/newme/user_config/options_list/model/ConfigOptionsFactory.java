/*
 * Builds the settings menu content in a fixed order. buildOptionsMap makes one option list per
 * header, keyed by the header's localized label, and buildOptionsList flattens that map into rows,
 * each header followed by its options. The position loops and the getXByPosition helpers set the
 * order, and the switches in the build methods pick the string resource for each slot. With the
 * current constants the flat list holds ten items: the About NewMe header, devices and FAQ, then
 * the About You header and its six options.
 */
package com.Zaltalin.newme.user_config.options_list.model;

import android.content.Context;

import com.Zaltalin.newme.R;
import com.Zaltalin.newme.user_config.options_list.view.adapter.HeaderItem;
import com.Zaltalin.newme.user_config.options_list.view.adapter.ListItem;
import com.Zaltalin.newme.user_config.options_list.view.adapter.OptionItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigOptionsFactory {
  /**
   * These constants are only switch keys; their numeric values do not set the display order, which
   * comes from the getXByPosition methods.
   */
  private static final int HEADER_ABOUT_YOU = 1;
  private static final int HEADER_ABOUT_NEWME = 0;

  /**
   * Each count must match the cases in its position method. Raising ABOUT_YOU_COUNT to 7, for
   * example, sends position 6 to the default 0 and adds a second data option.
   */
  private static final int HEADERS_COUNT = 2;
  private static final int ABOUT_YOU_COUNT = 6;
  private static final int ABOUT_NEWME_COUNT = 2;

  private static final int ABOUT_YOU_OPTION_DATA = 0;
  private static final int ABOUT_YOU_OPTION_GOAL = 1;
  private static final int ABOUT_YOU_OPTION_BIRTHDATE = 2;
  private static final int ABOUT_YOU_OPTION_GENDER = 3;
  private static final int ABOUT_YOU_OPTION_HEIGHT = 4;
  private static final int ABOUT_YOU_OPTION_UNITS = 5;

  private static final int ABOUT_NEWME_OPTION_DEVICES = 0;
  private static final int ABOUT_NEWME_OPTION_FAQ = 1;

  public static Map<String, List<ConfigOption>> buildOptionsMap(Context context) {
    // LinkedHashMap keeps headers in insertion order, which buildOptionsList relies on to lay out
    // the sections.
    Map<String, List<ConfigOption>> result = new LinkedHashMap<>();

    for (int position = 0; position < HEADERS_COUNT; position++) {
      int headerId = getHeaderByPosition(position);

      switch (headerId) {
        case HEADER_ABOUT_YOU:
          String headerAboutYou =
              context.getResources().getString(R.string.newme_user_config_about_you_header);

          result.put(headerAboutYou, buildAboutYouOptionsList(context));
          break;
        case HEADER_ABOUT_NEWME:
          // The header text is the header string, one space, then the app label string.
          String headerAboutNewMe =
              context.getResources().getString(R.string.newme_user_config_about_newme_header)
                  + " "
                  + context.getResources().getString(R.string.newme_app_label);
          result.put(headerAboutNewMe, buildAboutNewMeOptionsList(context));
          break;
      }
    }

    return result;
  }

  public static List<ListItem> buildOptionsList(Context context) {
    List<ListItem> result = new ArrayList<>();

    Map<String, List<ConfigOption>> optionsMap = buildOptionsMap(context);

    // Keys come back in insertion order, so the About NewMe section is emitted before About You.
    for (String headerLabel : optionsMap.keySet()) {
      result.add(new HeaderItem(headerLabel));
      List<ConfigOption> currentOptions = optionsMap.get(headerLabel);

      // Each option becomes one row placed right after its header, keeping the list's order.
      for (ConfigOption option : currentOptions) {
        result.add(new OptionItem(option));
      }
    }

    return result;
  }

  private static List<ConfigOption> buildAboutYouOptionsList(Context context) {
    List<ConfigOption> aboutYou = new ArrayList<>();

    for (int optionPosition = 0; optionPosition < ABOUT_YOU_COUNT; optionPosition++) {
      int optionId = getIdForAboutYouOptionsByPosition(optionPosition);

      switch (optionId) {
        case ABOUT_YOU_OPTION_DATA:
          aboutYou.add(
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_data_option));

          break;
        case ABOUT_YOU_OPTION_GOAL:
          aboutYou.add(
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_goal_option));

          break;
        case ABOUT_YOU_OPTION_BIRTHDATE:
          aboutYou.add(
              ConfigOption.buildFromStringRes(
                  context,
                  R.string.newme_user_config_birthdate_option));

          break;
        case ABOUT_YOU_OPTION_GENDER:
          aboutYou.add(
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_gender_option));

          break;
        case ABOUT_YOU_OPTION_HEIGHT:
          aboutYou.add(
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_height_option));

          break;
        case ABOUT_YOU_OPTION_UNITS:
          aboutYou.add(
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_units_option));

          break;
      }
    }

    return aboutYou;
  }

  private static List<ConfigOption> buildAboutNewMeOptionsList(Context context) {
    List<ConfigOption> aboutNewMe = new ArrayList<>();
    for (int optionPosition = 0; optionPosition < ABOUT_NEWME_COUNT; optionPosition++) {
      int optionId = getIdForAboutNewMeOptionsByPosition(optionPosition);
      switch (optionId) {
        case ABOUT_NEWME_OPTION_DEVICES:
          aboutNewMe.add(
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_devices_option));

          break;
        case ABOUT_NEWME_OPTION_FAQ:
          ConfigOption lastOption =
              ConfigOption.buildFromStringRes(context, R.string.newme_user_config_faq_option);
          // Only the FAQ option gets the flag; every other option keeps the false set by the
          // constructor.
          lastOption.setIsTheLastOne(true);
          aboutNewMe.add(lastOption);

          break;
      }
    }

    return aboutNewMe;
  }

  private static int getIdForAboutYouOptionsByPosition(int position) {
    // A position outside 0 to 5 falls through the switch and returns 0, which is
    // ABOUT_YOU_OPTION_DATA.
    int result = 0;

    switch (position) {
      case 0:
        result = ABOUT_YOU_OPTION_DATA;

        break;
      case 1:
        result = ABOUT_YOU_OPTION_GOAL;

        break;
      case 2:
        result = ABOUT_YOU_OPTION_BIRTHDATE;

        break;
      case 3:
        result = ABOUT_YOU_OPTION_GENDER;

        break;
      case 4:
        result = ABOUT_YOU_OPTION_HEIGHT;

        break;
      case 5:
        result = ABOUT_YOU_OPTION_UNITS;

        break;
    }

    return result;
  }

  private static int getIdForAboutNewMeOptionsByPosition(int position) {
    // A position other than 0 or 1 returns 0, which is ABOUT_NEWME_OPTION_DEVICES.
    int result = 0;

    switch (position) {
      case 0:
        result = ABOUT_NEWME_OPTION_DEVICES;

        break;
      case 1:
        result = ABOUT_NEWME_OPTION_FAQ;

        break;
    }

    return result;
  }

  /**
   * Method to determine the order the header are returned.
   */
  private static int getHeaderByPosition(int position) {
    // Position 0 maps to About NewMe and 1 to About You, so the NewMe section is listed first; any
    // other position returns 0, the NewMe header again, whose put would replace that section's
    // list.
    int result = 0;

    switch (position) {
      case 0:
        result = HEADER_ABOUT_NEWME;

        break;
      case 1:
        result = HEADER_ABOUT_YOU;

        break;
    }

    return result;
  }
}
