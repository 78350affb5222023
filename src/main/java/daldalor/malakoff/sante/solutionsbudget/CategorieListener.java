package daldalor.malakoff.sante.solutionsbudget;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface CategorieListener {
    /**
     * Refresh le contenu avec la nouvelle categorie
     * 
     * @param categorieSelected
     */
    public void refreshWithCategorie(String categorieSelected);

}
