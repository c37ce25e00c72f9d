// Marks a chosen answer right or wrong.
function checkAnswer(button, correct) {
    button.className = correct ? "right" : "wrong";
}
