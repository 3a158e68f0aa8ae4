package com.minerix.commercialvehicle.person;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.minerix.commercialvehicle.AppHost;
import com.minerix.commercialvehicle.R;

import stubs.server.StubServer;

/** What the person-center tests share: the tab-3 page, list rows, taps on a text, the server's user. */
final class Person {
    private Person() {
    }

    /** Taps the bottom tab 3 and returns PersonCenterFragment's page. */
    static View open(Activity main) {
        main.findViewById(R.id.item3).performClick();
        AppHost.settle();
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main3").getView();
    }

    /** Taps row i of a list. */
    static void tapRow(RecyclerView list, int i) {
        list.scrollToPosition(i);
        AppHost.settle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        AppHost.settle();
    }

    /** Taps the visible text view that shows this text. */
    static void tap(View root, String text) {
        find(root, text).performClick();
        AppHost.settle();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static JsonObject serverUser(String phone) {
        for (JsonElement u : StubServer.users) {
            if (u.getAsJsonObject().get("login_id").getAsString().equals(phone)) return u.getAsJsonObject();
        }
        return null;
    }
}
