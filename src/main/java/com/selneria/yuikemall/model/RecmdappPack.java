/*
 * Holds three lists of RecommendApp under the keys free_limit, ranking and installed_must.
 * fromJson builds each list from its JSON array through parseList and sets a has-flag per list.
 * toJson writes back only flagged lists through listToJson, and toString prints each list's size
 * and first element. A key that is missing or not an array leaves that list and its flag as they
 * were.
 */
package com.selneria.yuikemall.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecmdappPack extends YkBase
{
// =======================================================
// Fields

    private static final long serialVersionUID = -6643176120926241077L;

        /**
         * Each list is paired with a flag; a null list with its flag false means the key was not
         * read.
         */
        private ArrayList<RecommendApp> freeLimit;
        	private boolean hasFreeLimit = false;
        private ArrayList<RecommendApp> ranking;
        	private boolean hasRanking = false;
        private ArrayList<RecommendApp> installedMust;
        	private boolean hasInstalledMust = false;

    @Override
    public void reset()
    {
        // All three lists go back to null with their flags cleared, so toJson then returns an
        // empty object.
        freeLimit = null;
        hasFreeLimit = false;
        ranking = null;
        hasRanking = false;
        installedMust = null;
        hasInstalledMust = false;
    }

// =======================================================
// Implemented Methods
    public RecmdappPack self()
    {
        return this;
    }

    @Override
    public BaseEntity asBase()
    {
        return self();
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject _json = new JSONObject();
        try
        {
            // Each list has its own try, so one failure skips only that key.
            if (hasFreeLimit) _json.put("free_limit", listToJson(freeLimit));
        }
        catch (JSONException e) { }
        try
        {
            if (hasRanking) _json.put("ranking", listToJson(ranking));
        }
        catch (JSONException e) { }
        try
        {
            if (hasInstalledMust) _json.put("installed_must", listToJson(installedMust));
        }
        catch (JSONException e) { }
        return _json;
    }

    @Override
    public void fromJson(JSONObject json, boolean noNest)
    {
        if (noNest)
        {
            // parseBase runs only when noNest is true, and before the lists are read.
            super.parseBase(json);
        }
        try
        {
            // parseList receives the element class plus noNest and isNested(); if getJSONArray
            // throws, the flag stays as it was.
            freeLimit = YkBase.parseList(json.getJSONArray("free_limit"), RecommendApp.class, noNest, isNested());
            hasFreeLimit = true;
        }
        catch (JSONException e) { }
        try
        {
            ranking = YkBase.parseList(json.getJSONArray("ranking"), RecommendApp.class, noNest, isNested());
            hasRanking = true;
        }
        catch (JSONException e) { }
        try
        {
            installedMust = YkBase.parseList(json.getJSONArray("installed_must"), RecommendApp.class, noNest, isNested());
            hasInstalledMust = true;
        }
        catch (JSONException e) { }
    }

        public ArrayList<RecommendApp> getFreeLimit()
        {
            // Returns the stored list itself, which is null until free_limit has been read.
            return freeLimit;
        }
        public ArrayList<RecommendApp> getRanking()
        {
            return ranking;
        }
        public ArrayList<RecommendApp> getInstalledMust()
        {
            return installedMust;
        }

    @Override
    public String toString()
    {
        StringBuilder _sb = new StringBuilder("=== class RecmdappPack ===\n");
        // A list is printed only if it is flagged and non-null; an empty list shows only its size
        // line.
        if (hasFreeLimit && freeLimit != null)
        {
            _sb.append("free_limit<class Recmdapp> size: " + freeLimit.size() + "\n");
            if (freeLimit.size() > 0)
            {
                _sb.append("--- the first Recmdapp begin ---\n");
                _sb.append(freeLimit.get(0).toString() + "\n");
                _sb.append("--- the first Recmdapp end -----\n");
            }
        }
        if (hasRanking && ranking != null)
        {
            _sb.append("ranking<class Recmdapp> size: " + ranking.size() + "\n");
            if (ranking.size() > 0)
            {
                _sb.append("--- the first Recmdapp begin ---\n");
                _sb.append(ranking.get(0).toString() + "\n");
                _sb.append("--- the first Recmdapp end -----\n");
            }
        }
        if (hasInstalledMust && installedMust != null)
        {
            _sb.append("installed_must<class Recmdapp> size: " + installedMust.size() + "\n");
            if (installedMust.size() > 0)
            {
                _sb.append("--- the first Recmdapp begin ---\n");
                _sb.append(installedMust.get(0).toString() + "\n");
                _sb.append("--- the first Recmdapp end -----\n");
            }
        }

        // trim drops the last newline, so with no list flagged only the header remains.
        return _sb.toString().trim();
    }

}
