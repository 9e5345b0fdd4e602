package com.minoto.news;

/**
 * Databinding trigger class that will generate data binding components after save
 */
public class DataBindingTriggerClass {}
