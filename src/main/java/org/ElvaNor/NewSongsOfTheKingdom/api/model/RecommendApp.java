package org.ElvaNor.NewSongsOfTheKingdom.api.model;

/**
 * A recommended app of the start-up data: the same fields as the about page's shared apps.
 */
public class RecommendApp extends AboutAppModel.SharedAppBean {
}
