/*
 * Builds the fixed list of sliding-menu entries from string and drawable resources. One shared
 * instance holds the Context last passed to getInstance, and getMenuItems reads every label,
 * description and icon through that Context each time it runs. The result therefore follows that
 * Context's resources and configuration. Every entry has SectionId 1 and uses its header text as
 * its section header.
 */
package com.solrabex.bimserevent.repository;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.solrabex.bimserevent.R;
import com.solrabex.bimserevent.models.SlidingMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Created eagerly, and because the constructor is private, getInstance is the only way to reach
 * it.
 */
public class SlidingMenuProvider {
    /**
     * Static and shared by all callers, and each getInstance call replaces it. If two screens ask
     * in turn, both then build menus with the second one's Context.
     */
    private static Context   context;
    private static SlidingMenuProvider instance = new SlidingMenuProvider();

    //--------------------------------------------< Constructor
    private SlidingMenuProvider(){

    }
    //--------------------------------------------< Public Methods
    public static SlidingMenuProvider getInstance(Context ctx){
        context=ctx;
        return instance;
    }

    //--------------------------------------------< Public Methods
    public List<SlidingMenuItem> getMenuItems(){

        // A new list and new items are built on every call, so changes a caller makes to one
        // result do not affect later calls.
        List<SlidingMenuItem> menuList=new ArrayList<>();

        // Each entry is filled field by field through the shared context, so getInstance must have
        // been given a usable Context before this method runs.
        SlidingMenuItem slidingMenuItem=new SlidingMenuItem();
        slidingMenuItem.SectionId=1L;
        slidingMenuItem.SectionHeader=context.getResources().getString(R.string.slide_menu_anasayfa);
        slidingMenuItem.MenuID=1;
        slidingMenuItem.Header=context.getResources().getString(R.string.slide_menu_anasayfa);
        slidingMenuItem.Description=context.getResources().getString(R.string.slide_menu_anasayfa_aciklama);
        // The first entry uses one drawable for both IconMenu and IconMain, and so does the last;
        // the others pair an ic_menu_ icon with a separate ic_ icon.
        slidingMenuItem.IconMenu= ContextCompat.getDrawable(context, R.drawable.ic_menu_anasayfa);
        slidingMenuItem.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_menu_anasayfa);

        SlidingMenuItem slidingMenuItem2=new SlidingMenuItem();
        slidingMenuItem2.SectionId=1L;
        slidingMenuItem2.SectionHeader=context.getResources().getString(R.string.slide_menu_programim);
        slidingMenuItem2.MenuID=2;
        slidingMenuItem2.Header=context.getResources().getString(R.string.slide_menu_programim);
        slidingMenuItem2.Description=context.getResources().getString(R.string.slide_menu_programim_aciklama);
        slidingMenuItem2.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_programim);
        slidingMenuItem2.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_programim);

        SlidingMenuItem slidingMenuItem3=new SlidingMenuItem();
        slidingMenuItem3.SectionId=1L;
        slidingMenuItem3.SectionHeader=context.getResources().getString(R.string.slide_menu_etkinlik_programi);
        slidingMenuItem3.MenuID=3;
        slidingMenuItem3.Header=context.getResources().getString(R.string.slide_menu_etkinlik_programi);
        slidingMenuItem3.Description=context.getResources().getString(R.string.slide_menu_etkinlik_programi_aciklama);
        slidingMenuItem3.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_etkinlik_programi);
        slidingMenuItem3.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_etkinlik_programi);

        SlidingMenuItem slidingMenuItem4=new SlidingMenuItem();
        slidingMenuItem4.SectionId=1L;
        slidingMenuItem4.SectionHeader=context.getResources().getString(R.string.slide_menu_konusmacilar);
        slidingMenuItem4.MenuID=4;
        slidingMenuItem4.Header=context.getResources().getString(R.string.slide_menu_konusmacilar);
        slidingMenuItem4.Description=context.getResources().getString(R.string.slide_menu_konusmacilar_aciklama);
        slidingMenuItem4.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_konusmacilar);
        slidingMenuItem4.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_konusmacilar);

        SlidingMenuItem slidingMenuItem5=new SlidingMenuItem();
        slidingMenuItem5.SectionId=1L;
        slidingMenuItem5.SectionHeader=context.getResources().getString(R.string.slide_menu_linkedin);
        slidingMenuItem5.MenuID=5;
        slidingMenuItem5.Header=context.getResources().getString(R.string.slide_menu_linkedin);
        slidingMenuItem5.Description=context.getResources().getString(R.string.slide_menu_linkedin_aciklama);
        slidingMenuItem5.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_linkedin);
        slidingMenuItem5.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_linkedin);

        SlidingMenuItem slidingMenuItem6=new SlidingMenuItem();
        slidingMenuItem6.SectionId=1L;
        slidingMenuItem6.SectionHeader=context.getResources().getString(R.string.slide_menu_anket);
        slidingMenuItem6.MenuID=6;
        slidingMenuItem6.Header=context.getResources().getString(R.string.slide_menu_anket);
        slidingMenuItem6.Description=context.getResources().getString(R.string.slide_menu_anket_aciklama);
        slidingMenuItem6.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_anket);
        slidingMenuItem6.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_anket);

        SlidingMenuItem slidingMenuItem7=new SlidingMenuItem();
        slidingMenuItem7.SectionId=1L;
        slidingMenuItem7.SectionHeader=context.getResources().getString(R.string.slide_menu_galeri);
        slidingMenuItem7.MenuID=7;
        slidingMenuItem7.Header=context.getResources().getString(R.string.slide_menu_galeri);
        slidingMenuItem7.Description=context.getResources().getString(R.string.slide_menu_galeri_aciklama);
        slidingMenuItem7.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_etkinlikten_kareler);
        slidingMenuItem7.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_etkinlikten_kareler);

        // MenuID goes from 7 to 9 here, so the eight entries carry IDs 1–7 and 9. Code matching on
        // MenuID must use 9 for this entry, and its list index, 7, no longer equals MenuID minus
        // 1.
        SlidingMenuItem slidingMenuItem9=new SlidingMenuItem();
        slidingMenuItem9.SectionId=1L;
        slidingMenuItem9.SectionHeader=context.getResources().getString(R.string.slide_menu_cikis);
        slidingMenuItem9.MenuID=9;
        slidingMenuItem9.Header=context.getResources().getString(R.string.slide_menu_cikis);
        slidingMenuItem9.Description=context.getResources().getString(R.string.slide_menu_cikis_aciklama);
        slidingMenuItem9.IconMenu=ContextCompat.getDrawable(context, R.drawable.ic_menu_cikis);
        slidingMenuItem9.IconMain=ContextCompat.getDrawable(context, R.drawable.ic_menu_cikis);

        // List order comes from these add calls, not from MenuID, so reordering them changes
        // positions without changing IDs.
        menuList.add(slidingMenuItem);
        menuList.add(slidingMenuItem2);
        menuList.add(slidingMenuItem3);
        menuList.add(slidingMenuItem4);
        menuList.add(slidingMenuItem5);
        menuList.add(slidingMenuItem6);
        menuList.add(slidingMenuItem7);
        menuList.add(slidingMenuItem9);

        return menuList;
    }
}
