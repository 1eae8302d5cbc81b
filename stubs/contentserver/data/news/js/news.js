document.title = document.title || "news";
