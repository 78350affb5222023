/*
 * Gives fragments a shared way to log analytics events through DorbeVex.logEvent. Each event is
 * keyed by a FOLLOW_ANALYTICS constant, and only its label string is passed on. The overloads add
 * an optional second argument: a FOLLOW_ANALYTICS_DETAILS label, a free string or a map.
 */
package com.scanlibrary;

import android.support.v4.app.Fragment;

import com.dorbevex.android.DorbeVex;

import java.util.Map;

/**
 * Base fragment whose logEventFA overloads send DorbeVex events named by the enum label strings
 * below.
 */
public abstract class AnalyticsFragment extends Fragment {

    /**
     * The event keys; each label is the event name handed to DorbeVex.
     */
    public enum FOLLOW_ANALYTICS {
        FA_btn__demande_remboursement_ajusterdoc_recommencer("BTN_demande_remboursement_ajusterdoc_recommencer"),
        FA_btn__demande_remboursement_ajusterdoc_valider("BTN_demande_remboursement_ajusterdoc_valider"),
        FA_btn__demande_remboursement_validation_fermer("BTN_demande_remboursement_validation_fermer"),
        FA_btn__demande_remboursement_validation_retour("BTN_demande_remboursement_validation_retour"),
        FA_btn__demande_remboursement_validation_valider("BTN_demande_remboursement_validation_valider");

        String libelle;

        public String getLibelle() {
            return libelle;
        }

        /**
         * DorbeVex receives this label, not the constant name, so renaming a constant keeps the
         * logged event while editing the label changes it.
         */
        FOLLOW_ANALYTICS(String s) {
            libelle = s;
        }
    }

    /**
     * Detail values used by the two-argument enum overload; only the label is logged, so "oui" and
     * "filtre" reach DorbeVex as plain strings.
     */
    public enum FOLLOW_ANALYTICS_DETAILS {
        FA_Details_oui("oui"),
        FA_Details_non("non"),

        FA_Details_demande_remboursement_ajusterdoc_valider_filtre("filtre"),
        FA_Details_demande_remboursement_ajusterdoc_valider_rotation("rotation"),
        FA_Details_demande_remboursement_ajusterdoc_valider_crop("crop");

        String libelle;

        public String getLibelle() {
            return libelle;
        }

        FOLLOW_ANALYTICS_DETAILS(String s) {
            libelle = s;
        }

    }
        //Dorbevex
        public void logEventFA(FOLLOW_ANALYTICS code) {
            // A null code throws NullPointerException at getLibelle, before DorbeVex is called.
            DorbeVex.logEvent(code.getLibelle());
        }

        public void logEventFA(FOLLOW_ANALYTICS key, FOLLOW_ANALYTICS_DETAILS value) {
            DorbeVex.logEvent(key.getLibelle(), value.getLibelle());
        }

        public void logEventFA(FOLLOW_ANALYTICS key, String value) {
            DorbeVex.logEvent(key.getLibelle(), value);
        }

        /**
         * The raw Map is passed as given, so its entries are whatever the caller built.
         */
        public void logEventFA(FOLLOW_ANALYTICS key, Map map) {
            DorbeVex.logEvent(key.getLibelle(), map);
        }
    }
