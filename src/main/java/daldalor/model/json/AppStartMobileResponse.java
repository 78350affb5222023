/*
 * Serializable holder for startup data: flags for which sections are online, a push payload, a
 * list of rebound entries, statement intro text, and a vigilance counter with its title and text.
 * It has only getters and setters and no logic. Every field keeps its Java default (false, 0 or
 * null) until it is set.
 */
package daldalor.model.json;

import daldalor.model.json.objects.Push;
import daldalor.model.json.objects.RebondTbs;

import java.io.Serializable;
import java.util.List;

/**
 * Push and RebondTbs are non-transient fields, so serializing this object also requires those
 * classes to be serializable.
 */
public class AppStartMobileResponse implements Serializable {

    /**
     * The online flags are primitives, so a flag that was never set reads false and cannot be told
     * apart from an explicit false.
     */
    private boolean analyseDepenseOnline;

    private boolean solutionsBudgetOnline;

    private boolean memoPreventionOnline;

    private Push push;

    private boolean relevesDecompteOnline;

    private String relevesIntroTexte;

    /**
     * Stays null, not an empty list, if never set.
     */
    private List<RebondTbs> rebondsTBS;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int vigiCompteur;

    private String vigiTexte;

    private String vigiTitre;

    public boolean isAnalyseDepenseOnline() {
        return analyseDepenseOnline;
    }

    public void setAnalyseDepenseOnline(boolean analyseDepenseOnline) {
        this.analyseDepenseOnline = analyseDepenseOnline;
    }

    public boolean isSolutionsBudgetOnline() {
        return solutionsBudgetOnline;
    }

    public void setSolutionsBudgetOnline(boolean solutionsBudgetOnline) {
        this.solutionsBudgetOnline = solutionsBudgetOnline;
    }

    public boolean isMemoPreventionOnline() {
        return memoPreventionOnline;
    }

    public void setMemoPreventionOnline(boolean memoPreventionOnline) {
        this.memoPreventionOnline = memoPreventionOnline;
    }

    public Push getPush() {
        return push;
    }

    public void setPush(Push push) {
        this.push = push;
    }

    public List<RebondTbs> getRebondsTBS() {
        return rebondsTBS;
    }

    public void setRebondsTBS(List<RebondTbs> rebondsTBS) {
        this.rebondsTBS = rebondsTBS;
    }

    public boolean isRelevesDecompteOnline() {
        return relevesDecompteOnline;
    }

    public void setRelevesDecompteOnline(boolean relevesDecompteOnline) {
        this.relevesDecompteOnline = relevesDecompteOnline;
    }

    public String getRelevesIntroTexte() {
        return relevesIntroTexte;
    }

    public void setRelevesIntroTexte(String relevesIntroTexte) {
        this.relevesIntroTexte = relevesIntroTexte;
    }

    public int getVigiCompteur() {
        return vigiCompteur;
    }

    public void setVigiCompteur(int vigiCompteur) {
        this.vigiCompteur = vigiCompteur;
    }

    public String getVigiTitre() {
        return vigiTitre;
    }

    public void setVigiTitre(String vigiTitre) {
        this.vigiTitre = vigiTitre;
    }

    public String getVigiTexte() {
        return vigiTexte;
    }

    public void setVigiTexte(String vigiTexte) {
        this.vigiTexte = vigiTexte;
    }
}
