/*
 * Holds one question: its text, an id, a list of answer strings and two integers, correctAnswer
 * and userAnswer, each with a getter and setter.
 */
package com.lorrovo.videostatus.Model;

import java.util.ArrayList;

public class QuestionAnswerData {
    private ArrayList<String> answerList = new ArrayList<>();
    private int correctAnswer = 0;
    private int id = 0;
    private String question = "";
    /**
     * Starts at -1, which no list index can equal, while correctAnswer starts at 0, so the two
     * differ until one of them is set.
     */
    private int userAnswer = -1;

    public ArrayList<String> getAnswerList() {
        return answerList;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    /**
     * Stores the given list itself, not a copy, so changes made through getAnswerList reach the
     * caller's list too.
     */
    public void setAnswerList(ArrayList<String> answerList) {
        this.answerList = answerList;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }
}
